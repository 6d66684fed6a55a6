/*
 * Binds a list of MsgModel posts to card rows in a RecyclerView, every row inflated from the
 * cardview_ads layout. onBindViewHolder copies the post's text fields and makes visible the views
 * whose source strings are non-empty. It chooses a status dot or a remote image for each photo
 * view. It loads a banner ad into rows whose position appears in the comma-separated
 * Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS setting. Tapping a row opens AnswerActivity with that
 * post's identifiers as extras.
 */
package com.landavel.futebolaovivo2.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landavel.futebolaovivo2.R;
import com.landavel.futebolaovivo2.activities.AnswerActivity;
import com.landavel.futebolaovivo2.models.MsgModel;
import com.landavel.futebolaovivo2.settings.Config;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomePostsAdapterViewHolder> {
    private List<MsgModel> homeListPostAds;
    private Context mContext;

   public HomeAdapter( Context mContext, List<MsgModel> homeListPostAds) {
        this.homeListPostAds = homeListPostAds;
        this .mContext = mContext;
        // Declares stable ids; getItemId supplies them as the row position itself.
        setHasStableIds(true);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public HomePostsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all rows; the viewType argument is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_ads, parent, false);
        return new HomePostsAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomePostsAdapterViewHolder holder, final int position) {
        // Text is set on every bind, but the visibility checks below only ever switch these views
        // to VISIBLE, so any hidden state comes from the layout's defaults.
        holder.txt_cv_id.setText(homeListPostAds.get(position).cv_id);
        holder.txt_cv_title.setText(homeListPostAds.get(position).cv_title);
        holder.txt_cv_msg.setText(homeListPostAds.get(position).cv_msg);
        holder.txt_cv_group.setText(homeListPostAds.get(position).cv_group);
        holder.txt_cv_data.setText(homeListPostAds.get(position).cv_data);

        // Each field must be non-null because equals is called on it directly; an empty string
        // leaves the view's visibility as it was.
        if (!homeListPostAds.get(position).cv_msg.equals("")) {
            holder.txt_cv_msg.setVisibility(View.VISIBLE);
        }
        if (!homeListPostAds.get(position).cv_title.equals("")) {
            holder.txt_cv_title.setVisibility(View.VISIBLE);
        }
        if (!homeListPostAds.get(position).cv_group.equals("")) {
            holder.txt_cv_group.setVisibility(View.VISIBLE);
        }
        if (!homeListPostAds.get(position).cv_data.equals("")) {
            holder.txt_cv_data.setVisibility(View.VISIBLE);
        }
        // Second image slot: an empty value hides it, and the words green, gray, orange, blue or
        // red select a bundled dot drawable. A value containing "http" is fetched by Picasso. Any
        // other non-empty string leaves the view visible with whatever image it already held.
        if (!homeListPostAds.get(position).cv_iv_photo_user2.equals("")){
            holder.iv_photo_user2.setVisibility(View.VISIBLE);
            if (homeListPostAds.get(position).cv_iv_photo_user2.equals("green")) {
                holder.iv_photo_user2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.green_point));
            } else if (homeListPostAds.get(position).cv_iv_photo_user2.equals("gray")) {
                holder.iv_photo_user2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_point));
            } else if (homeListPostAds.get(position).cv_iv_photo_user2.equals("orange")) {
                holder.iv_photo_user2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.orange_point));
            } else if (homeListPostAds.get(position).cv_iv_photo_user2.equals("blue")) {
                holder.iv_photo_user2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_point));
            }   else if (homeListPostAds.get(position).cv_iv_photo_user2.equals("red")) {
                holder.iv_photo_user2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.red_point));
            } else if (homeListPostAds.get(position).cv_iv_photo_user2.contains("http")||homeListPostAds.get(position).cv_iv_photo_user2.contains("https")) {

                Picasso.get().load(homeListPostAds.get(position).cv_iv_photo_user2).into(holder.iv_photo_user2);
                holder.iv_photo_user2.setVisibility(View.VISIBLE);
            }
        }else{
            holder.iv_photo_user2.setVisibility(View.GONE);

        }
        // Main photo: "no_image" or an empty value hides the view and resets it to the no_image
        // drawable. A value containing "http" is loaded with Picasso. Any other string leaves the
        // view untouched.
        if(!homeListPostAds.get(position).cv_iv_photo_user.equals("no_image") && !homeListPostAds.get(position).cv_iv_photo_user.equals("")){
            if  (homeListPostAds.get(position).cv_iv_photo_user.contains("http")||homeListPostAds.get(position).cv_iv_photo_user.contains("https")){
                Picasso.get().load(homeListPostAds.get(position).cv_iv_photo_user).into(holder.iv_photo_user);
                holder.iv_photo_user.setVisibility(View.VISIBLE);}
        }else{
            holder.iv_photo_user.setVisibility(View.GONE);
            holder.iv_photo_user.setImageDrawable(mContext.getResources().getDrawable(R.drawable.no_image));
        }

        // Parses the ad positions setting: "" gives no positions, "3,7" gives ["3","7"], and "5"
        // gives ["5"]. Entries are not trimmed, so "3, 7" yields " 7", and position 7 would not
        // match it.
        String[] separated = Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS.equals("")?new String[0]:Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS.contains(",")?(Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS.split(",")):new String[]{Config.SHOW_ADS_BETWEEN_MESSAGES_POSITIONS};
        List<String> positionsList = Arrays.asList(separated);

        // The adapter position is compared as text, e.g. position 3 becomes "3" and matches that
        // entry above.
        boolean currentPos = positionsList.contains(String.valueOf(position));
        Log.e("teste++", String.valueOf(currentPos));


        // Only matching rows request an ad; the AdView becomes visible once onAdLoaded fires, and
        // the other callbacks do nothing.
        if(currentPos){
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.mAdview.loadAd(adRequest);
            holder.mAdview.setAdListener(new AdListener()  {
                @Override
                public void onAdLoaded() {
                   holder.mAdview.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }


        // The listener reads the list at the position captured at bind time and passes that post's
        // id, URL, modality, date and category to AnswerActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AnswerActivity.class);
                intent.putExtra("post_id", homeListPostAds.get(position).cv_id);
                intent.putExtra("post_url", homeListPostAds.get(position).post_url);
                intent.putExtra("post_modality", homeListPostAds.get(position).post_modality);
                intent.putExtra("post_date", homeListPostAds.get(position).post_date);
                intent.putExtra("category", homeListPostAds.get(position).category);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return homeListPostAds.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position reports its own view type, so RecyclerView keeps a separate holder pool per
     * position instead of sharing one across rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not repeat
     * findViewById calls.
     */
    static class HomePostsAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView txt_cv_id, txt_cv_title, txt_cv_msg, txt_cv_group, txt_cv_data;
        RelativeLayout rl_photos;
        ImageView iv_photo_user,iv_photo_user2;
        LinearLayout ll_card_view,ll_container_ads;
        CardView cv;
        Button btn_allow;
        AdView mAdview;

        HomePostsAdapterViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            mAdview = itemView.findViewById(R.id.mAdview);
            btn_allow = itemView.findViewById(R.id.btn_allow);
            txt_cv_id = itemView.findViewById(R.id.txt_cv_id);
            txt_cv_title = itemView.findViewById(R.id.txt_cv_title);
            txt_cv_msg = itemView.findViewById(R.id.txt_cv_msg);
            txt_cv_group = itemView.findViewById(R.id.txt_cv_group);
            txt_cv_data = itemView.findViewById(R.id.txt_cv_data);
            rl_photos = itemView.findViewById(R.id.rl_photos);
            iv_photo_user = itemView.findViewById(R.id.iv_photo_user);
            iv_photo_user2 = itemView.findViewById(R.id.iv_photo_user2);
            ll_card_view = itemView.findViewById(R.id.ll_card_view);
            ll_container_ads= itemView.findViewById(R.id.ll_container_ads);

        }
    }

}
