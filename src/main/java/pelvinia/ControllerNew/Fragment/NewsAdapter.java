/*
 * Binds a list of Cards to news rows in a RecyclerView. Each row shows the summary, or the post
 * name when the summary is empty, then the post date, and either a thumbnail loaded by Glide or a
 * placeholder.
 */
package pelvinia.ControllerNew.Fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.diolastric.R;

import pelvinia.Entity.Cards;
import pelvinia.Helper.FontType;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ContactViewHolder> {
    public LayoutInflater inflater = null;
    Context context;
    /**
     * Kept as passed in, and getItemCount and binding read it directly. The caller must notify the
     * adapter after changing it.
     */
    ArrayList<Cards> histories;


    /**
     * c must be an Activity, because each view holder casts it when applying FontType.
     */
    public NewsAdapter(Context c, ArrayList<Cards> histories) {
        context = c;
        this.histories = histories;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return this.histories.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {

        // An empty summary falls back to post_name.
        if (!histories.get(i).getSummary().equalsIgnoreCase("")) {
            contactViewHolder.tv_info.
                    setText("" + histories.get(i).getSummary());
        } else {
            contactViewHolder.tv_info.
                    setText("" + histories.get(i).getPost_name());
        }


        contactViewHolder.date.
                setText("" + histories.get(i).getPost_date());
        // Null and empty thumbnails both get the noimge placeholder. Setting it explicitly also
        // replaces an image left over from a recycled row.
        if (histories.get(i).getThumbnail() != null) {
            if (!histories.get(i).getThumbnail().equalsIgnoreCase("")) {
                // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on
                // disk, so rebinding a row while scrolling need not download it again.
                Glide.with(context).load("" + histories.get(i).getThumbnail())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(contactViewHolder.iv_image);
            } else {
                contactViewHolder.iv_image.
                        setImageDrawable(context.getResources().getDrawable(R.drawable.noimge));
            }
        } else {
            contactViewHolder.iv_image.
                    setImageDrawable(context.getResources().getDrawable(R.drawable.noimge));
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context, while the holder receives the adapter's context for
        // fonts.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false);
        return new ContactViewHolder(itemView, context);

    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView date, tv_info;
        ImageView iv_image;

        public ContactViewHolder(View v, Context c) {
            super(v);
            tv_info = (TextView) v.findViewById(R.id.tv_info);
            date = (TextView) v.findViewById(R.id.date);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            ViewGroup rl_root = (ViewGroup) v.findViewById(R.id.root);
            // Fonts are applied once per created holder, not on each bind. The cast throws if the
            // context is not an Activity.
            new FontType((Activity) c, rl_root);
        }
    }


}
