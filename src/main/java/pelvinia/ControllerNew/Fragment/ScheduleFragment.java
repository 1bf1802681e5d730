/*
 * Hosts a RecyclerView that lists a fixed, hard-coded match schedule through ScheduleAdapter.
 * onAttach stores the host activity, and onViewCreated uses it to build the adapter and layout
 * manager, wires the list, then fills the shared match list. The fragment and adapter share one
 * list object, and prepareScheduleData notifies the adapter after filling it. The call order
 * matters: mActivity must be set before onViewCreated, and mAdapter must exist before
 * prepareScheduleData runs.
 */
package pelvinia.ControllerNew.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.widget.PullRefreshLayout;
import com.diolastric.R;

import pelvinia.Entity.SchedulMatches;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends Fragment {
    RecyclerView list;
    PullRefreshLayout swipe;
    /**
     * Set in onAttach and read in onViewCreated; the fragment lifecycle attaches before it creates
     * the view, so it is non-null there.
     */
    Activity mActivity;
    /**
     * Created once per fragment instance and kept across view recreation. The adapter holds this
     * same object, so rows added here change its item count.
     */
    private List<SchedulMatches> schedulMatchesList = new ArrayList<>();
    /**
     * Built in onViewCreated; prepareScheduleData dereferences it, so it must be assigned first.
     */
    private ScheduleAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment takes part in options-menu callbacks.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_schedul, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gets mActivity, not a plain Context, because the row holders cast the context to
        // Activity.
        mAdapter = new ScheduleAdapter(mActivity, schedulMatchesList);
        list = (RecyclerView) view.findViewById(R.id.list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        list.setLayoutManager(mLayoutManager);
        // Animates row inserts, removals and moves with the default animations.
        list.setItemAnimator(new DefaultItemAnimator());
        list.setAdapter(mAdapter);
        // Runs after setAdapter so its notifyDataSetChanged reaches an adapter already attached to
        // the list.
        prepareScheduleData();
    }

    @Override
    public void onAttach(Context context) {
        // Stores the host before the superclass call; the cast throws ClassCastException if the
        // context is not an Activity.
        mActivity = (Activity) context;
        super.onAttach(context);
    }


    /**
     * Fills the list anew with all 48 matches in display order, so a recreated view shows them
     * once; list order is row order. Team strings must match the adapter's spellings exactly for a
     * flag to show. The "Semi-Final" and "Final team"
     * placeholders match no flag, so those rows show the generic image.
     */
    private void prepareScheduleData() {
        schedulMatchesList.clear();
        // Add order is row order, so each entry's index is its match number minus one: this one is
        // index 0, and "Match 46 of 48" sits at index 45.
        schedulMatchesList.add(new SchedulMatches("Match 1 of 48", "Thursday, May 30", "England", "South Africa"));
        schedulMatchesList.add(new SchedulMatches("Match 2 of 48", "Friday, May 31", "West Indies", "Pakistan"));
        schedulMatchesList.add(new SchedulMatches("Match 3 of 48", "Saturday, June 1", "New Zealand", "Sri Lanka"));
        schedulMatchesList.add(new SchedulMatches("Match 4 of 48", "Saturday, June 1", "Afghanistan", "Australia"));
        schedulMatchesList.add(new SchedulMatches("Match 5 of 48", "Sunday, June 2", "South Africa", "Bangladesh"));
        schedulMatchesList.add(new SchedulMatches("Match 6 of 48", "Monday, June 3", "England", "Pakistan"));
        schedulMatchesList.add(new SchedulMatches("Match 7 of 48", "Tuesday, June 4", "Afghanistan", "Sri Lanka"));
        schedulMatchesList.add(new SchedulMatches("Match 8 of 48", "Wednesday, June 5", "South Africa", "India"));
        schedulMatchesList.add(new SchedulMatches("Match 9 of 48", "Wednesday, June 5", "Bangladesh", "New Zealand"));
        schedulMatchesList.add(new SchedulMatches("Match 10 of 48", "Thursday, June 6", "Australia", "West Indies"));
        schedulMatchesList.add(new SchedulMatches("Match 11 of 48", "Friday, June 7", "Pakistan", "Sri Lanka"));
        schedulMatchesList.add(new SchedulMatches("Match 12 of 48", "Saturday, June 8", "England", "Bangladesh"));
        schedulMatchesList.add(new SchedulMatches("Match 13 of 48", "Saturday, June 8", "Afghanistan", "New Zealand"));
        schedulMatchesList.add(new SchedulMatches("Match 14 of 48", "Sunday, June 9", "India", "Australia"));
        schedulMatchesList.add(new SchedulMatches("Match 15 of 48", "Monday, June 10", "South Africa", "West Indies"));
        schedulMatchesList.add(new SchedulMatches("Match 16 of 48", "Tuesday, June 11", "Bangladesh", "Sri Lanka"));
        schedulMatchesList.add(new SchedulMatches("Match 17 of 48", "Wednesday, June 12", "Australia", "Pakistan"));
        schedulMatchesList.add(new SchedulMatches("Match 18 of 48", "Thursday, June 13", "India", "New Zealand"));
        schedulMatchesList.add(new SchedulMatches("Match 19 of 48", "Friday, June 14", "England", "West Indies"));
        schedulMatchesList.add(new SchedulMatches("Match 20 of 48", "Saturday, June 15", "Sri Lanka", "Australia"));
        schedulMatchesList.add(new SchedulMatches("Match 21 of 48", "Saturday, June 15", "South Africa", "Afghanistan"));
        schedulMatchesList.add(new SchedulMatches("Match 22 of 48", "Sunday, June 16", "India", "Pakistan"));
        schedulMatchesList.add(new SchedulMatches("Match 23 of 48", "Monday, June 17", "West Indies", "Bangladesh"));
        schedulMatchesList.add(new SchedulMatches("Match 24 of 48", "Tuesday, June 18", "England", "Afghanistan"));
        schedulMatchesList.add(new SchedulMatches("Match 25 of 48", "Wednesday, June 19", "New Zealand", "South Africa"));
        schedulMatchesList.add(new SchedulMatches("Match 26 of 48", "Thursday, June 20", "Australia", "Bangladesh"));
        schedulMatchesList.add(new SchedulMatches("Match 27 of 48", "Friday, June 21", "England", "Sri Lanka"));
        schedulMatchesList.add(new SchedulMatches("Match 28 of 48", "Saturday, June 22", "India", "Afghanistan"));
        schedulMatchesList.add(new SchedulMatches("Match 29 of 48", "Saturday, June 22", "West Indies", "New Zealand"));
        schedulMatchesList.add(new SchedulMatches("Match 30 of 48", "Sunday, June 23", "Pakistan", "South Africa"));
        schedulMatchesList.add(new SchedulMatches("Match 31 of 48", "Monday, June 24", "Bangladesh", "Afghanistan"));
        schedulMatchesList.add(new SchedulMatches("Match 32 of 48", "Tuesday, June 25", "England", "Australia"));
        schedulMatchesList.add(new SchedulMatches("Match 33 of 48", "Wednesday, June 26", "New Zealand", "Pakistan"));
        schedulMatchesList.add(new SchedulMatches("Match 34 of 48", "Thursday, June 27", "West Indies", "India"));
        schedulMatchesList.add(new SchedulMatches("Match 35 of 48", "Friday, June 28", "Sri Lanka", "South Africa"));
        schedulMatchesList.add(new SchedulMatches("Match 36 of 48", "Saturday, June 29", "Pakistan", "Afghanistan"));
        schedulMatchesList.add(new SchedulMatches("Match 37 of 48", "Saturday, June 29", "New Zealand", "Australia"));
        schedulMatchesList.add(new SchedulMatches("Match 38 of 48", "Sunday, June 30", "England", "India"));
        schedulMatchesList.add(new SchedulMatches("Match 39 of 48", "Monday, July 1", "Sri Lanka", "West Indies"));
        schedulMatchesList.add(new SchedulMatches("Match 40 of 48", "Tuesday, July 2", "Bangladesh", "India"));
        schedulMatchesList.add(new SchedulMatches("Match 41 of 48", "Wednesday, July 3", "England", "New Zealand"));
        schedulMatchesList.add(new SchedulMatches("Match 42 of 48", "Thursday, July 4", "Afghanistan", "West Indies"));
        schedulMatchesList.add(new SchedulMatches("Match 43 of 48", "Friday, July 5", "Pakistan", "Bangladesh"));
        schedulMatchesList.add(new SchedulMatches("Match 44 of 48", "Saturday, July 6", "Sri Lanka", "India"));
        schedulMatchesList.add(new SchedulMatches("Match 45 of 48", "Saturday, July 6", "Australia", "South Africa"));

        // The two semi-final rows differ only in their match label text; their date and both
        // placeholders are the same.
        schedulMatchesList.add(new SchedulMatches("Match 46 of 48", "Tuesday, July 9", "Semi-Final", "Semi-Final"));
        schedulMatchesList.add(new SchedulMatches("Match 47 of 48", "Tuesday, July 9", "Semi-Final", "Semi-Final"));

        // Last entry, at index 47, bringing the list to 48 items, which is what getItemCount then
        // returns.
        schedulMatchesList.add(new SchedulMatches("Match 48 of 48", "Sunday, July 14", "Final team", "Final team"));

        // Tells the adapter the whole data set changed, so the RecyclerView rebinds every row
        // instead of keeping any count or rows it already laid out.
        mAdapter.notifyDataSetChanged();
    }



}
