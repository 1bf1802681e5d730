/*
 * Shows the first page of a news feed in a vertical list. onViewCreated sets up the RecyclerView
 * and sends one request through WebServiceClient. gotoGetResponse parses the reply with Gson into
 * BaseEntityData and, when it holds cards, installs a new NewsAdapter over a copy of them. One
 * request is sent each time the view is created.
 */
package pelvinia.ControllerNew.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.diolastric.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import pelvinia.Entity.BaseEntityData;
import pelvinia.Entity.Cards;
import pelvinia.Helper.FontType;
import pelvinia.Helper.WebServiceClient;
import pelvinia.Server.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewsFragment extends Fragment implements Response {


    RecyclerView list;
    private ArrayList<Cards> cards;
    private NewsAdapter mAdapter;
    Activity mActivity;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_news, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list = (RecyclerView) view.findViewById(R.id.list);
        // LinearLayoutManager with its default orientation stacks the rows vertically.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        list.setLayoutManager(mLayoutManager);


        // The list already has its layout manager at this point, so the reply can fill it whenever
        // it arrives.
        gotonews();
        ViewGroup rl_root = (ViewGroup) view.findViewById(R.id.root);
        new FontType(getContext(), rl_root);


    }


    @Override
    public void onAttach(Context context) {
        // Stored for the adapter and the client; NewsAdapter needs it to be an Activity for its
        // fonts.
        mActivity = (Activity) context;
        super.onAttach(context);
    }


    public void gotonews() {


        Map<String, String> requestParams = new HashMap<>();

        requestParams.put("", "");
        WebServiceClient lc = new WebServiceClient(mActivity, requestParams);
        lc.registerListener(this);
        // Always asks for page 1, since the page number is fixed in the request.
        lc.getWebService(0, "https://login.sportskeeda.com/en/feed?page=1");
    }

    @Override
    public void gotoGetResponse(String response) {
        Gson gson = new Gson();
        Log.e("response", "" + response);

        BaseEntityData baseEntityData = null;
        try {
            // fromJson returns null for an empty body, and the check below treats that the same as
            // a failed parse.
            baseEntityData = gson.fromJson(response, BaseEntityData.class);
        } catch (JsonSyntaxException e) {
            // A body that is no JSON object, such as an error page, leaves the list as it was too
            e.printStackTrace();
        }
        // A null result, missing cards or an empty list all leave the current adapter in place, so
        // earlier rows stay visible.
        if (baseEntityData != null && baseEntityData.cards != null && !baseEntityData.cards.isEmpty()) {
            ArrayList<Cards> arrayList = new ArrayList<>();

            // Copies into a new list, so the adapter does not share the parsed object's list.
            for (int i = 0; i < baseEntityData.cards.size(); i++) {
                arrayList.add(baseEntityData.cards.get(i));

            }
            // A new adapter replaces any previous one rather than updating it.
            list.setAdapter(new NewsAdapter(mActivity, arrayList));

        }

    }

}
