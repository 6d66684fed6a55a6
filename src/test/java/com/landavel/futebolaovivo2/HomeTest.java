package com.landavel.futebolaovivo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.landavel.futebolaovivo2.activities.AnswerActivity;
import com.landavel.futebolaovivo2.activities.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The start, the home list, the notice button and a game's page. */
public class HomeTest extends BackendTest {
    /**
     * Each line is one card as Launcher.screen joins it: the card's texts are joined by " | ", and
     * the cards follow the order of the posts in the shipped data.
     */
    static final String HOME = "Últimos jogos:\nFlamengo x Palmeiras | Ao vivo: 2 x 1 | Brasileirão Série A | 10/12/2026 21:30\n"
            + "Corinthians x Santos | Encerrado: 0 x 0 | Brasileirão Série A | 10/12/2026 19:00\n"
            + "Real Madrid x Barcelona | Começa às 17h | La Liga | 11/12/2026 17:00\n"
            + "Grêmio x Internacional | Adiado | Gauchão | 12/12/2026 16:00\n";

    /**
     * This only works for positions whose view holder is laid out. For any other position
     * findViewHolderForAdapterPosition gives null, and reading itemView then throws a
     * NullPointerException.
     */
    static View card(MainActivity activity, int position) {
        RecyclerView rv_posts = activity.findViewById(R.id.rv_posts);
        return rv_posts.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the resource id the image was created from when the image is shown, and View.GONE
     * when it is not, so a single assertEquals covers both cases.
     */
    static int shownImage(View card, int id) {
        ImageView image = card.findViewById(id);
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : View.GONE;
    }

    @Test
    public void startAsksForSettingsAndShowsTheNoticeAndOneCardPerPost() throws Exception {
        // Checks first that the manifest makes MainActivity the launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.landavel.futebolaovivo2");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Launcher.start(backend);

        // The home and settings requests go out on Volley's threads and may reach the backend in
        // either order, so the list is sorted. settings.php is posted with no action field, so get
        // returns null for it.
        List<String> asked = new ArrayList<>();
        for (Map<String, String> request : backend.requests) {
            asked.add(request.get("path") + " " + request.get("action"));
        }
        Collections.sort(asked);
        assertEquals(Arrays.asList("/api/api.php get_home", "/api/settings.php null"), asked);
        // The lines before HOME come from the views above the list: the notice from the shipped
        // data and the search controls.
        assertEquals("Jogos de hoje atualizados!\nVer tabela\nPesquisar\n" + HOME, Launcher.screen(activity));
    }

    @Test
    public void cardsPickTheirStatusPointAndPhoto() throws Exception {
        JSONArray posts = data.getJSONArray("posts");
        posts.getJSONObject(1).put("photo2", "");
        posts.getJSONObject(2).put("photo", backend.url("foto.png")).put("photo2", "blue");
        MainActivity activity = Launcher.start(backend);

        assertEquals(R.drawable.green_point, shownImage(card(activity, 0), R.id.iv_photo_user2));
        assertEquals(View.GONE, shownImage(card(activity, 0), R.id.iv_photo_user));
        assertEquals(View.GONE, shownImage(card(activity, 1), R.id.iv_photo_user2));
        assertEquals(R.drawable.blue_point, shownImage(card(activity, 2), R.id.iv_photo_user2));
        assertEquals(View.VISIBLE, card(activity, 2).findViewById(R.id.iv_photo_user).getVisibility());
        assertEquals(R.drawable.red_point, shownImage(card(activity, 3), R.id.iv_photo_user2));
    }

    @Test
    public void noPostsShowNadaEncontradoAndAnEmptyMessageHidesTheNotice() throws Exception {
        data.put("posts", new JSONArray());
        data.getJSONObject("avisos").put("txt_message", "");
        MainActivity activity = Launcher.start(backend);

        assertEquals(View.GONE, activity.findViewById(R.id.ll_txt_aviso).getVisibility());
        assertEquals("Ver tabela\nPesquisar\nNada encontrado!\n", Launcher.screen(activity));
    }

    @Test
    public void noticeButtonOpensAnHttpAddressElseSaysWhy() throws Exception {
        MainActivity activity = Launcher.start(backend);
        // The shipped btn_url is an https address, so the click starts an ACTION_VIEW intent for
        // it.
        activity.findViewById(R.id.btn_aviso).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://backend.example/tabela", browser.getDataString());

        data.getJSONObject("avisos").put("btn_url", "backend.example/tabela");
        Launcher.click(activity, R.id.btn_clear);
        activity.findViewById(R.id.btn_aviso).performClick();
        // An address without the http scheme starts no activity; the user gets a toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Erro ao acessar o endereço web!", ShadowToast.getTextOfLatestToast());

        // An empty btn_url hides the button once the reload has run.
        data.getJSONObject("avisos").put("btn_url", "");
        Launcher.click(activity, R.id.btn_clear);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_aviso).getVisibility());
        assertEquals("Aguarde um momento ou tente novamente mais tarde!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnACardOpensItsGameInAnswerActivity() throws Exception {
        MainActivity activity = Launcher.start(backend);
        // Card 1 is the second shipped post, whose id is 102.
        card(activity, 1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("post_id"));
        assertEquals("https://backend.example/jogo/102", intent.getStringExtra("post_url"));
        assertEquals("futebol", intent.getStringExtra("post_modality"));
        // post_date keeps the backend's year-month-day form, while the card shows the same date as
        // day/month/year.
        assertEquals("2026-12-10 19:00", intent.getStringExtra("post_date"));
        assertEquals("brasileirao", intent.getStringExtra("category"));

        // AnswerActivity is built from the very intent the card started, and it loads post_url
        // into its WebView.
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        WebView wv_answer = answer.findViewById(R.id.wv_answer);
        assertEquals("https://backend.example/jogo/102", shadowOf(wv_answer).getLastLoadedUrl());
    }
}
