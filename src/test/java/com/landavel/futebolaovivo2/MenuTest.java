/*
 * Tests MainActivity's toolbar menu, the Back key and ProgressDialogHelper, each on an activity
 * started through Launcher before the test runs. answer checks the latest AlertDialog's message
 * and button label, clicks that button, and then runs the main looper, so the click's effect has
 * landed before the test reads isFinishing.
 */
package com.landavel.futebolaovivo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.landavel.futebolaovivo2.activities.MainActivity;
import com.landavel.futebolaovivo2.helpers.ProgressDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menu, Back and ProgressDialogHelper. */
public class MenuTest extends BackendTest {
    /**
     * The same exit question is asked from the Sair menu item and from Back.
     */
    static final String QUESTION = "Você tem certeza que deseja fechar este aplicativo?";
    MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = Launcher.start(backend);
    }

    /**
     * button is one of the DialogInterface.BUTTON_ constants. An AlertDialog button hands its
     * click to the dialog's handler as a message, so the main looper must be idled before the
     * listener has run and before isFinishing can change.
     */
    static void answer(String message, int button, String label) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertEquals(label, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuShowsAboutAndExitAsksBeforeClosing() {
        // The menu lives on the app bar's Toolbar, found by appcompat's action_bar id.
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Sobre", menu.findItem(R.id.about_me).getTitle().toString());
        assertEquals("Sair", menu.findItem(R.id.sign_out_menu).getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.about_me);
        answer(activity.getString(R.string.about_me), DialogInterface.BUTTON_POSITIVE, "Entendi!");
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.sign_out_menu);
        // Answering Não leaves the activity running; asking again and answering Sim finishes it.
        answer(QUESTION, DialogInterface.BUTTON_NEGATIVE, "Não");
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.sign_out_menu);
        answer(QUESTION, DialogInterface.BUTTON_POSITIVE, "Sim");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        activity.onBackPressed();
        answer(QUESTION, DialogInterface.BUTTON_NEGATIVE, "Não");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(QUESTION, DialogInterface.BUTTON_POSITIVE, "Sim");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressDialogHelperShowsLoadingAndHidesOrDismissesIt() {
        ProgressDialogHelper helper = new ProgressDialogHelper(activity);
        helper.show();
        ProgressDialog dialog = helper.getProgressDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading", shadowOf(dialog).getMessage().toString());
        // hide closes the dialog at once, so this check needs no idle.
        helper.hide();
        assertFalse(dialog.isShowing());

        helper = new ProgressDialogHelper(activity);
        helper.show();
        dialog = helper.getProgressDialog();
        // Unlike hide, dismiss is followed by idling the main looper before the check.
        helper.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The constructor that takes a message and a flag shows the dialog at once, with no call
        // to show.
        helper = new ProgressDialogHelper(activity, "Carregando", false);
        dialog = helper.getProgressDialog();
        assertTrue(dialog.isShowing());
        helper.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
