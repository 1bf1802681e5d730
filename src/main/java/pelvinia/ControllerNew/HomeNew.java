package pelvinia.ControllerNew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.diolastric.R;

import pelvinia.ControllerNew.Fragment.LiveFragment;
import pelvinia.ControllerNew.Fragment.NewsFragment;
import pelvinia.ControllerNew.Fragment.ScheduleFragment;
import pelvinia.ControllerNew.Other.NotificationService;

/**
 * Main screen: the Live, News and Schedule screens, one shown at a time, and the radio's play
 * button that LiveFragment binds. Screens are shown and hidden, never replaced, so LiveFragment
 * and its score poll live as long as this screen.
 */
public class HomeNew extends AppCompatActivity implements View.OnClickListener {
    Fragment live, news, schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState != null) {
            // Recreated (on a rotation, say): the fragment manager has brought the screens back
            live = getSupportFragmentManager().findFragmentByTag("live");
            news = getSupportFragmentManager().findFragmentByTag("news");
            schedule = getSupportFragmentManager().findFragmentByTag("schedule");
        } else {
            live = new LiveFragment();
            news = new NewsFragment();
            schedule = new ScheduleFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, live, "live")
                    .add(R.id.container, news, "news")
                    .add(R.id.container, schedule, "schedule")
                    .hide(news)
                    .hide(schedule)
                    .commit();
        }
        findViewById(R.id.tab_live).setOnClickListener(this);
        findViewById(R.id.tab_news).setOnClickListener(this);
        findViewById(R.id.tab_schedule).setOnClickListener(this);

        Intent intent = new Intent(this, NotificationService.class);
        intent.setAction("com.diolastric.action.startforeground");
        startService(intent);
    }

    @Override
    public void onClick(View view) {
        Fragment shown = view.getId() == R.id.tab_news ? news
                : view.getId() == R.id.tab_schedule ? schedule : live;
        getSupportFragmentManager().beginTransaction()
                .hide(live)
                .hide(news)
                .hide(schedule)
                .show(shown)
                .commit();
    }
}
