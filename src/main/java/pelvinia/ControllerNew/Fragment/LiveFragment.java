/*
 * Shows a live cricket score card and a play/pause control for an audio stream on one screen. Once
 * the view is built, gotolive sends a request through WebServiceClient with this fragment as
 * listener. gotoGetResponse fills the header, the team scores and flags, and up to two batsmen and
 * two bowlers, then schedules the next request 20 seconds later while the fragment is still added.
 * Playback goes through RadioManager, which is bound in onResume and unbound in onDestroy. The
 * play button asks it to toggle, and status strings received between onStart and onStop keep the
 * button icon and the VU meter in step. onAttach must run first, because nearly every method reads
 * mActivity.
 */
package pelvinia.ControllerNew.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.diolastric.R;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import pelvinia.ControllerNew.player.PlaybackStatus;
import pelvinia.ControllerNew.player.RadioManager;
import pelvinia.Helper.SPreferences;
import pelvinia.Helper.WebServiceClient;
import pelvinia.Server.Response;

import io.gresse.hugo.vumeterlibrary.VuMeterView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LiveFragment extends Fragment implements Response {

    private static final String LOG_TAG = "LiveFragment";
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    /**
     * Filled by ButterKnife.bind in onViewCreated, which searches the activity's views for this id
     * rather than the inflated fragment view, so it stays null until that call has run.
     */
    @BindView(R.id.playTrigger)
    ImageButton trigger;
    TextView tv_title, tv_series, tv_teama, tv_teamb, tv_scorea, tv_scoreb;
    ImageView iv_teama, iv_teamb;
    VuMeterView vumeter;
    TextView info;

    //First batsman
    TextView Batsmana;
    TextView tv_Ra;
    TextView tv_ba;
    TextView tv_4a;
    TextView tv_6a;
    TextView tv_sra;

    //First bowler
    TextView BOWLERa;
    TextView tv_ecoa;
    TextView tv_wa;
    TextView tv_ora;
    TextView tv_ra;
    TextView tv_ma;


    //Second batsman
    TextView Batsmanb;
    TextView tv_Rb;
    TextView tv_bb;
    TextView tv_4b;
    TextView tv_6b;
    TextView tv_srb;


    //Second bowler
    TextView BOWLERb;
    TextView tv_ecob;
    TextView tv_wb;
    TextView tv_orb;
    TextView tv_rb;
    TextView tv_mb;
    /**
     * True after the click handler last switched the icon to pause. It starts false, matching the
     * cleared meter and the play icon, and only the click handler changes it.
     */
    Boolean playtype = false;
    /**
     * Set in onAttach; every resource lookup, preference read and request below goes through it.
     */
    Activity mActivity;
    /**
     * Read once in onViewCreated from SPreferences.getAppid. The click handler changes the icon
     * and meter only when it is non-empty.
     */
    String streamURL = "";
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Created in onViewCreated, which comes before onResume binds it and onDestroy unbinds it.
     */
    RadioManager radioManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.activity_live, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the click listener at the end of this method, which dereferences
        // trigger.
        ButterKnife.bind(this, mActivity);
        vumeter = view.findViewById(R.id.vumeter);
        // The meter is split into 80 blocks and then cleared. It stays still until a play click or
        // a PLAYING event resumes it.
        vumeter.setBlockNumber(80);
        //Stop VU Meter with cleaning
        vumeter.stop(true);
        vumeter.setColor(mActivity.getResources().getColor(R.color.white50));
        vumeter.setBlockSpacing(5f);

        // Every score view must be looked up before gotolive runs, because the reply handler
        // writes to all of them and a null field would throw there.
        tv_title = view.findViewById(R.id.tv_title);
        tv_series = view.findViewById(R.id.tv_series);
        tv_teama = view.findViewById(R.id.tv_teama);
        tv_teamb = view.findViewById(R.id.tv_teamb);
        tv_scorea = view.findViewById(R.id.tv_scorea);
        tv_scoreb = view.findViewById(R.id.tv_scoreb);
        iv_teama = view.findViewById(R.id.iv_teama);
        iv_teamb = view.findViewById(R.id.iv_teamb);
        info = view.findViewById(R.id.info);

        Batsmanb = view.findViewById(R.id.Batsmanb);
        tv_Rb = view.findViewById(R.id.tv_Rb);
        tv_bb = view.findViewById(R.id.tv_bb);
        tv_4b = view.findViewById(R.id.tv_4b);
        tv_6b = view.findViewById(R.id.tv_6b);
        tv_srb = view.findViewById(R.id.tv_srb);

        Batsmana = view.findViewById(R.id.Batsmana);
        tv_Ra = view.findViewById(R.id.tv_Ra);
        tv_ba = view.findViewById(R.id.tv_ba);
        tv_4a = view.findViewById(R.id.tv_4a);
        tv_6a = view.findViewById(R.id.tv_6a);
        tv_sra = view.findViewById(R.id.tv_sra);

        BOWLERb = view.findViewById(R.id.BOWLERb);
        tv_ecob = view.findViewById(R.id.tv_ecob);
        tv_wb = view.findViewById(R.id.tv_wb);
        tv_orb = view.findViewById(R.id.tv_orb);
        tv_rb = view.findViewById(R.id.tv_rb);
        tv_mb = view.findViewById(R.id.tv_mb);
        BOWLERa = view.findViewById(R.id.BOWLERa);
        tv_ecoa = view.findViewById(R.id.tv_ecoa);
        tv_wa = view.findViewById(R.id.tv_wa);
        tv_ora = view.findViewById(R.id.tv_ora);
        tv_ra = view.findViewById(R.id.tv_ra);
        tv_ma = view.findViewById(R.id.tv_ma);


        // Starts the poll chain; each later request comes only from the delayed runnable at the
        // end of gotoGetResponse.
        gotolive();

        // The same preference is read again on each click for playOrPause; this copy only decides
        // whether the icon and meter change.
        streamURL = SPreferences.getinstance().getAppid(mActivity);
        radioManager = RadioManager.with(mActivity);

        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle request reaches RadioManager before the empty check. A click with an
                // empty streamURL therefore still calls it, but leaves the icon, meter and
                // playtype unchanged.
                radioManager.playOrPause("" + SPreferences.getinstance().getAppid(mActivity));
                if (TextUtils.isEmpty(streamURL)) {
                    return;
                }
                // Flips the local state. From true the button shows play and the meter pauses;
                // from false it shows pause and the meter resumes. For example, the first click
                // after start moves false to true and starts the meter animating.
                if (playtype == true) {
                    trigger.setImageDrawable(mActivity.getResources()
                            .getDrawable(R.drawable.baseline_play_arrow_black_36));
                    playtype = false;
                    vumeter.pause();
                } else {
                    playtype = true;
                    trigger.setImageDrawable(mActivity.getResources()
                            .getDrawable(R.drawable.baseline_pause_black_36));
                    vumeter.resume(true);
                }
            }
        });


    }


    @Override
    public void onAttach(Context context) {
        // Stored before super so it is ready for every later callback. The cast throws
        // ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
        super.onAttach(context);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started, so status events posted while it is
        // stopped are not delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here pairs each onStart registration; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the binding made in onResume before the process may be killed below.
        radioManager.unbind();
        super.onDestroy();
        // The app ends when its screen closes, not when it is only recreated (on a rotation, say),
        // and only after the cleanup above.
        if (mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.finishAffinity();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds again on every resume; the matching unbind happens only in onDestroy.
        radioManager.bind();
    }


    /**
     * Receives playback status strings posted on the default EventBus.
     */
    @Subscribe
    public void onEvent(String status) {
        // Any status other than PLAYING shows the play icon, but only PAUSED pauses the meter.
        // Other statuses leave the meter running or stopped as it was.
        trigger.setImageResource(status.equals(PlaybackStatus.PLAYING) ? R.drawable.baseline_pause_black_36 :
                R.drawable.baseline_play_arrow_black_36);

        if (status.equals(PlaybackStatus.PLAYING)) {
            vumeter.resume(true);
        } else if (status.equals(PlaybackStatus.PAUSED)) {
            vumeter.pause();
        }
    }

    /**
     * Requests the live score for the value stored under getUsername in SPreferences. The reply
     * comes back through gotoGetResponse because this fragment is registered as the listener.
     */
    public void gotolive() {
        // The stored value becomes the path segment just before "/ajax".
        String url = "https://cmc.sportskeeda.com/live-cricket-score/" + SPreferences.getinstance().getUsername(mActivity)
                + "/ajax";
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("", "");

        // A fresh client is built for each poll, with this fragment registered as its listener.
        WebServiceClient lc = new WebServiceClient(mActivity, requestParams);
        lc.registerListener(this);
        lc.getWebService(0, url);
    }


    @Override
    public void gotoGetResponse(String response) {
        // Logs the whole raw body at error level on every poll.
        Log.e("response", "" + response);


        try {
            // nextValue returns whatever top-level value the body starts with. The cast fails for
            // an array or plain text, which the catch below handles.
            JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
            // getString throws JSONException when a key is missing, and that skips every later
            // step in the try. Views already set keep the new text; the others keep the previous
            // reply's. For example, a body with title and series but no "info" updates those two
            // and leaves the scores untouched.
            String short_title = jsonObject.getString("short_title");
            String series = jsonObject.getString("series");
            String score_strip = jsonObject.getString("score_strip");

            tv_title.setText("" + short_title);
            tv_series.setText("" + series);
            // A present but empty "info" hides the banner; any other text shows it.
            if (!jsonObject.getString("info").equalsIgnoreCase("")) {
                info.setText("" + jsonObject.getString("info"));
                info.setVisibility(View.VISIBLE);
            } else {
                info.setVisibility(View.GONE);
            }
            // score_strip is read as text through getString and then parsed again, here into an
            // array.
            JSONArray array = new JSONArray(score_strip);

            // Entries 0 and 1 are the two sides. With fewer than two entries, get throws
            // JSONException, and team B, the summary and the player rows are not updated.
            JSONObject a = (JSONObject) array.get(0);
            String short_namea = a.getString("short_name");
            tv_teama.setText("" + short_namea);
            String scorea = a.getString("score");
            tv_scorea.setText("" + scorea);

            // The flag is chosen from the short name; for example, "ind" or "IND" shows team_ind.
            setimageA(short_namea);

            JSONObject b = (JSONObject) array.get(1);
            String short_nameb = b.getString("short_name");
            tv_teamb.setText("" + short_nameb);
            String scoreb = b.getString("score");
            tv_scoreb.setText("" + scoreb);

            setimageB(short_nameb);

            // Stores a one-line summary built from the view texts, such as "IND 250/3 vs  AUS
            // 120/2". It has two spaces after vs, because " vs " is followed by another " ".
            SPreferences.getinstance()
                    .setRememberMe(mActivity, "" + tv_teama.getText() + " " + tv_scorea.getText() + " vs "
                            + " " + tv_teamb.getText() + " " + tv_scoreb.getText());


            JSONObject now_batting = jsonObject.getJSONObject("now_batting");
            // b1 must be present as an object, though it may be empty. getString on an object
            // returns its JSON text, so an empty one reads "{}" and its row keeps its old values.
            JSONObject b1 = now_batting.getJSONObject("b1");
            if (!now_batting.getString("b1").equalsIgnoreCase("{}")) {
                JSONObject stateA = b1.getJSONObject("stats");
                // Numeric stats come back from getString as text; for example, 45 becomes "45".
                String sixes = stateA.getString("sixes");
                String nameA = b1.getString("name");
                String runsA = stateA.getString("runs");
                String ballesA = stateA.getString("balls");
                String foursA = stateA.getString("fours");
                String strike_rateA = stateA.getString("strike_rate");

                Batsmana.setText("" + nameA);
                tv_Ra.setText("" + runsA);
                tv_ba.setText("" + ballesA);
                tv_4a.setText("" + foursA);
                tv_6a.setText("" + sixes);
                tv_sra.setText("" + strike_rateA);
            }
            // The second batsman follows the same rule on its own, so an empty b1 still lets b2
            // update.
            JSONObject b2 = now_batting.getJSONObject("b2");
            if (!now_batting.getString("b2").equalsIgnoreCase("{}")) {
                JSONObject stateB = b2.getJSONObject("stats");
                String sixesB = stateB.getString("sixes");
                String nameB = b2.getString("name");
                String runsB = stateB.getString("runs");
                String ballesB = stateB.getString("balls");
                String foursB = stateB.getString("fours");
                String strike_rateB = stateB.getString("strike_rate");

                Batsmanb.setText("" + nameB);
                tv_Rb.setText("" + runsB);
                tv_bb.setText("" + ballesB);
                tv_4b.setText("" + foursB);
                tv_6b.setText("" + sixesB);
                tv_srb.setText("" + strike_rateB);
            }


            //bowling


            JSONObject now_bowling = jsonObject.getJSONObject("now_bowling");
            // Bowling mirrors batting: b1 and b2 sit under now_bowling, each is skipped when
            // empty, and maidens are read from maiden_overs.
            JSONObject b1b = now_bowling.getJSONObject("b1");
            if (!now_bowling.getString("b1").equalsIgnoreCase("{}")) {
                JSONObject stateA = b1b.getJSONObject("stats");
                String maidensA = stateA.getString("maiden_overs");
                String nameBA = b1b.getString("name");
                String runsA = stateA.getString("runs");
                String oversA = stateA.getString("overs");
                String wicketsA = stateA.getString("wickets");
                String economyA = stateA.getString("economy");


                BOWLERa.setText("" + nameBA);
                tv_ora.setText("" + oversA);
                tv_ma.setText("" + maidensA);
                tv_wa.setText("" + wicketsA);
                tv_ra.setText("" + runsA);
                tv_ecoa.setText("" + economyA);
            }
            JSONObject b2b = now_bowling.getJSONObject("b2");
            if (!now_bowling.getString("b2").equalsIgnoreCase("{}")) {
                JSONObject stateB = b2b.getJSONObject("stats");
                String maidensB = stateB.getString("maiden_overs");
                String nameBB = b2b.getString("name");
                String runsB = stateB.getString("runs");
                String oversB = stateB.getString("overs");
                String wicketsB = stateB.getString("wickets");
                String economyB = stateB.getString("economy");


                BOWLERb.setText("" + nameBB);
                tv_orb.setText("" + oversB);
                tv_mb.setText("" + maidensB);
                tv_wb.setText("" + wicketsB);
                tv_rb.setText("" + runsB);
                tv_ecob.setText("" + economyB);
            }


        } catch (JSONException | ClassCastException e) {
            // ClassCastException: a body that is no JSON object, such as an error page
            e.printStackTrace();
        }

        // Poll the live score again after 20 seconds, whatever this reply was, while this
        // fragment is still added
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                // isAdded ends the chain once the fragment is removed. Without it, a removed
                // fragment would keep requesting and writing to its old views.
                if (isAdded()) {
                    gotolive();
                }


            }
        };

        // 20000 ms is 20 s. Each reply posts one follow-up, so the interval runs from the reply,
        // not from the previous request.
        handler.postDelayed(runnable, 20000);


    }

    /**
     * Maps a team's short name to its flag drawable, ignoring case. Any name not listed, including
     * an empty one, gets the noimge placeholder.
     */
    public void setimageA(String teama) {
        if (teama.equalsIgnoreCase("ENG")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_eng));
        } else if (teama.equalsIgnoreCase("RSA")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_sa));
        } else if (teama.equalsIgnoreCase("PAK")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_pak));
        } else if (teama.equalsIgnoreCase("WI")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_wi));
        } else if (teama.equalsIgnoreCase("NZ")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_na));
        } else if (teama.equalsIgnoreCase("SL")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_sl));
        } else if (teama.equalsIgnoreCase("AFG")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_afg));
        } else if (teama.equalsIgnoreCase("AUS")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_aus));
        } else if (teama.equalsIgnoreCase("BAN")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_ban));
        } else if (teama.equalsIgnoreCase("IND")) {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_ind));
        } else {
            iv_teama.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.noimge));
        }


    }

    /**
     * Same mapping as setimageA, but for the second side's ImageView, so both lists must be kept
     * in step when a team is added.
     */
    private void setimageB(String teamb) {
        if (teamb.equalsIgnoreCase("ENG")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_eng));
        } else if (teamb.equalsIgnoreCase("RSA")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_sa));
        } else if (teamb.equalsIgnoreCase("PAK")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_pak));
        } else if (teamb.equalsIgnoreCase("WI")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_wi));
        } else if (teamb.equalsIgnoreCase("NZ")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_na));
        } else if (teamb.equalsIgnoreCase("SL")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_sl));
        } else if (teamb.equalsIgnoreCase("AFG")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_afg));
        } else if (teamb.equalsIgnoreCase("AUS")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_aus));
        } else if (teamb.equalsIgnoreCase("BAN")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_ban));
        } else if (teamb.equalsIgnoreCase("IND")) {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.team_ind));
        } else {
            iv_teamb.setImageDrawable(mActivity.getResources()
                    .getDrawable(R.drawable.noimge));
        }
    }


}
