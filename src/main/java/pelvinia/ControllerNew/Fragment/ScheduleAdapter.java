/*
 * Shows a list of scheduled matches as RecyclerView rows, one row per list entry, each with date
 * and match text, two team names and a flag image for each team. onCreateViewHolder inflates a row
 * and builds a ContactViewHolder, which looks up the row's views once and applies the app font.
 * onBindViewHolder then fills those views from the entry at the given position. The adapter keeps
 * the caller's list reference and reads it live, so whoever changes that list must notify the
 * adapter.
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

import com.diolastric.R;

import pelvinia.Entity.SchedulMatches;
import pelvinia.Helper.FontType;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ContactViewHolder> {
    /**
     * Used for drawable lookups in onBindViewHolder and handed to every ContactViewHolder, which
     * casts it to Activity, so it must be an Activity.
     */
    Context context;
    /**
     * The same list object the caller passed in; it is not copied, so changes the caller makes
     * show up on the next count or bind.
     */
    List<SchedulMatches> histories;
    public LayoutInflater inflater = null;

    //Constructor
    public ScheduleAdapter(Context context, List<SchedulMatches> histories) {
        this.context = context;
        this.histories = histories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder never runs and its per-team lookups
        // never happen.
        return histories.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        // Concatenating with "" turns the getter's value into text whatever its type.
        holder.tv_date.setText("" + histories.get(position).getDate());
        holder.tv_number.setText("" + histories.get(position).getMatchnumber());
        holder.tv_teama.setText("" + histories.get(position).getTeama());
        holder.tv_teamb.setText("" + histories.get(position).getTeamb());
        // Picks team A's flag by comparing names case-insensitively, and the first match wins:
        // "india" selects team_ind, while "Final team" matches nothing and gets noimge. Every
        // branch, including the else, sets a drawable, so a recycled holder never keeps the
        // previous row's flag.
        if (histories.get(position).getTeama().equalsIgnoreCase("England")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_eng));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("South Africa")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_sa));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("Pakistan")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_pak));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("West Indies")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_wi));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("New Zealand")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_na));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("Sri Lanka")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_sl));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("Afghanistan")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_afg));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("Australia")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_aus));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("Bangladesh")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_ban));
        } else if (histories.get(position).getTeama().equalsIgnoreCase("India")) {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.team_ind));
        } else {
            holder.iv_teama.setImageDrawable(context.getResources().getDrawable(R.drawable.noimge));
        }


        // Same mapping as for team A, worked out separately, so a row can show one real flag
        // beside the generic image.
        if (histories.get(position).getTeamb().equalsIgnoreCase("England")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_eng));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("South Africa")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_sa));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("Pakistan")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_pak));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("West Indies")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_wi));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("New Zealand")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_na));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("Sri Lanka")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_sl));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("Afghanistan")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_afg));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("Australia")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_aus));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("Bangladesh")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_ban));
        } else if (histories.get(position).getTeamb().equalsIgnoreCase("India")) {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.team_ind));
        } else {
            holder.iv_teamb.setImageDrawable(context.getResources().getDrawable(R.drawable.noimge));
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.row_schedule, parent, false);
        // Passes the adapter's context rather than the parent's because the holder casts it to
        // Activity for FontType.
        return new ContactViewHolder(itemView, context);
    }

    /**
     * Caches the row's child views once per inflated row so that each bind skips findViewById.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date, tv_number, tv_teama, tv_teamb;
        ImageView iv_teama, iv_teamb;

        public ContactViewHolder(View v, Context context) {
            super(v);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_number = (TextView) v.findViewById(R.id.tv_number);
            iv_teamb = (ImageView) v.findViewById(R.id.iv_teamb);
            iv_teama = (ImageView) v.findViewById(R.id.iv_teama);
            tv_teama = (TextView) v.findViewById(R.id.tv_teama);
            tv_teamb = (TextView) v.findViewById(R.id.tv_teamb);

            // Applies the app's custom font to all text views under the row root
            ViewGroup rootView = (ViewGroup) v.findViewById(R.id.root);
            // Throws ClassCastException if the context is not an Activity; the font is applied
            // once per created holder, not on each bind.
            new FontType((Activity) context, rootView);
        }

    }
}
