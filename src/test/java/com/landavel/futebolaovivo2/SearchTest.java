package com.landavel.futebolaovivo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.landavel.futebolaovivo2.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Search, clear, pull to refresh, no connection and the keyboard. */
public class SearchTest extends BackendTest {
    MainActivity activity;
    EditText edt_search;

    void start() throws Exception {
        activity = Launcher.start(backend);
        edt_search = activity.findViewById(R.id.edt_search);
    }

    /**
     * requests only grows, so its last entry is the form posted most recently. With no requests at
     * all, get(-1) throws.
     */
    Map<String, String> lastRequest() {
        return backend.requests.get(backend.requests.size() - 1);
    }

    @Test
    public void typingEnablesASearchThatShowsTheMatchingGamesOrNadaEncontrado() throws Exception {
        start();
        // Typing alone, before any click, shows btn_clear and enables btn_search.
        edt_search.setText("BRASILEIRÃO");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_clear).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_search).isEnabled());

        Launcher.click(activity, R.id.btn_search);
        assertEquals("get_search", lastRequest().get("action"));
        assertEquals("BRASILEIRÃO", lastRequest().get("ask"));
        assertTrue(Launcher.screen(activity).endsWith("Pesquisar\nResultados encontrados:\n"
                + "Flamengo x Palmeiras | Ao vivo: 2 x 1 | Brasileirão Série A | 10/12/2026 21:30\n"
                + "Corinthians x Santos | Encerrado: 0 x 0 | Brasileirão Série A | 10/12/2026 19:00\n"));

        edt_search.setText("Botafogo");
        Launcher.click(activity, R.id.btn_search);
        assertTrue(Launcher.screen(activity).endsWith("Pesquisar\nNada encontrado!\n"));
    }

    @Test
    public void searchingAnEmptyFieldAsksForTextAndSendsNothing() throws Exception {
        start();
        // A plain performClick is used because no load starts. The count stays at the two requests
        // the start sent: home and settings.
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("Por favor, digite algo!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.requests.size());
    }

    @Test
    public void clearEmptiesTheFieldAndReloadsTheHomeList() throws Exception {
        start();
        edt_search.setText("la liga");
        Launcher.click(activity, R.id.btn_search);
        // Clearing after a search reloads the home list instead of repeating the search.
        Launcher.click(activity, R.id.btn_clear);

        assertEquals("", edt_search.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_clear).getVisibility());
        assertEquals("get_home", lastRequest().get("action"));
        assertTrue(Launcher.screen(activity).endsWith("Pesquisar\n" + HomeTest.HOME));
    }

    @Test
    public void refreshReloadsTheHomeListOrRepeatsTheSearch() throws Exception {
        start();
        // With an empty field, a refresh reloads the home list.
        Launcher.refresh(activity);
        assertEquals("get_home", lastRequest().get("action"));
        assertTrue(Launcher.screen(activity).endsWith("Pesquisar\n" + HomeTest.HOME));

        // With text in the field, a refresh repeats the search without any click on btn_search,
        // sending the text as typed.
        edt_search.setText("gauchão");
        Launcher.refresh(activity);
        assertEquals("gauchão", lastRequest().get("ask"));
        assertTrue(Launcher.screen(activity).endsWith("Resultados encontrados:\nGrêmio x Internacional | Adiado | Gauchão | 12/12/2026 16:00\n"));
    }

    @Test
    public void withoutANetworkHomeSearchAndSettingsSayNoConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the case NetworkUtils.isNetworkConnected reports as false.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The activity is built directly, not through Launcher.start, which would wait for a
        // notification and a loaded list that never come here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start shows two toasts, one for the home load and one for the settings, and the
        // latest says there is no connection.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sem conexão com a internet!", ShadowToast.getTextOfLatestToast());
        assertFalse(Launcher.loading(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_msg_loading).getVisibility());

        ((EditText) activity.findViewById(R.id.edt_search)).setText("flamengo");
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(Launcher.loading(activity));
        assertTrue(activity.findViewById(R.id.btn_search).isEnabled());
        assertEquals(0, backend.requests.size());
    }

    @Test
    public void aTouchOutsideTheSearchFieldClearsItsFocusAndHidesTheKeyboard() throws Exception {
        start();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        edt_search.requestFocus();
        // The shadow's current focus is set so that getCurrentFocus returns the field.
        shadowOf(activity).setCurrentFocus(edt_search);
        imm.showSoftInput(edt_search, 0);
        // A down event at (200, 700), away from the field, goes through the activity's
        // dispatchTouchEvent.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 700, 0));

        assertFalse(edt_search.isFocused());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
