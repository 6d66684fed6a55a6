package com.landavel.futebolaovivo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.landavel.futebolaovivo2.activities.MainActivity;
import com.landavel.futebolaovivo2.settings.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The remote settings, the ads they set, the notification and the download link. */
public class SettingsTest extends BackendTest {

    @Test
    public void onlyTheAppsOwnEntryFillsConfigAndLoadsTheAdsItTurnsOn() throws Exception {
        // These fields are cleared so the checks below can only pass if the start overwrote them.
        // SHOW_ADS_HOME_TOP is left as it is and is expected to be false.
        Config.SHOW_ADS_INTERSTITIAL = "";
        Config.MAX_QTD_TO_SHOW_ADS_INTERSTITIAL = 0;
        Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS = "";
        Config.SHOW_ADS_HOME_BOTTOM = false;
        Config.BTN_DOWNLOAD_NEW_APP_TEXT = "";
        Config.TXT_SELECT_OPTIONS_BUTTONS_BTN_1_LABEL = "";
        MainActivity activity = Launcher.start(backend);

        assertEquals("yes", Config.SHOW_ADS_INTERSTITIAL);
        assertEquals(2, Config.MAX_QTD_TO_SHOW_ADS_INTERSTITIAL);
        assertEquals("1,3", Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS);
        assertTrue(Config.SHOW_ADS_HOME_BOTTOM);
        assertFalse(Config.SHOW_ADS_HOME_TOP);
        assertEquals("Baixe a nova versão!", Config.BTN_DOWNLOAD_NEW_APP_TEXT);
        assertEquals("Assistir", Config.TXT_SELECT_OPTIONS_BUTTONS_BTN_1_LABEL);

        AdView adViewBottom = activity.findViewById(R.id.adViewBottom);
        assertTrue(adViewBottom.isLoading());
        assertEquals(View.GONE, adViewBottom.getVisibility());
        assertFalse(((AdView) activity.findViewById(R.id.adViewTop)).isLoading());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void settingsPostTheNotificationAndTheDownloadLinkOpensInTheBrowser() throws Exception {
        MainActivity activity = Launcher.start(backend);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's tap intent opens the welcome address, and the first_open
        // preference is then set to yes.
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Você recebeu uma nova mensagem!", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://backend.example/bem-vindo", intent.getDataString());
        assertEquals("yes", activity.getSharedPreferences(activity.getString(R.string.preference_file_key_not), Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.first_open), ""));

        // openLinkActivity opens the download address from the settings in the browser.
        activity.openLinkActivity();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://backend.example/novo-app", intent.getDataString());
    }

    @Test
    public void refreshesCountTowardTheInterstitialThatShowsOnlyOnceOneLoaded() throws Exception {
        MainActivity activity = Launcher.start(backend);
        // QTD_TO_LOAD_INTER counts refreshes and is static, so it is reset to 0 here so that only
        // this test's refreshes count.
        Config.QTD_TO_LOAD_INTER = 0;
        Launcher.refresh(activity);
        Launcher.refresh(activity);
        assertEquals(2, Config.QTD_TO_LOAD_INTER);
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());

        Launcher.refresh(activity);
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void onlyTheCardsAtTheListedPositionsAskForAnAd() throws Exception {
        // Positions are zero-based card indexes: "1,3" asks for ads on cards 1 and 3, and "2" only
        // on card 2.
        assertEquals(Arrays.asList(false, true, false, true), cardsAskingForAnAd("1,3"));
        assertEquals(Arrays.asList(false, false, true, false), cardsAskingForAnAd("2"));
    }

    List<Boolean> cardsAskingForAnAd(String positions) throws Exception {
        // set before the start too: the cards may be bound before the settings arrive
        data.getJSONArray("packages").getJSONObject(1).put("show_ads_between_messages_positions", positions);
        Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS = positions;
        MainActivity activity = Launcher.start(backend);
        List<Boolean> asking = new ArrayList<>();
        for (int position = 0; position < 4; position++) {
            AdView mAdview = HomeTest.card(activity, position).findViewById(R.id.mAdview);
            asking.add(mAdview.isLoading());
        }
        return asking;
    }
}
