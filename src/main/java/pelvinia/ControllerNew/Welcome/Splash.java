/*
 * Shows a fullscreen splash while three requests run one after another, each started from
 * gotoGetResponse once the previous reply has been parsed. The apttype field, set just before each
 * request is sent, is the only thing telling gotoGetResponse which reply it holds, so only one
 * request may be pending at a time. Any parse error, or a channel status other than "1", ends the
 * chain with the splash still on screen.
 */
package pelvinia.ControllerNew.Welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.diolastric.R;

import pelvinia.ControllerNew.HomeNew;
import pelvinia.Helper.SPreferences;
import pelvinia.Helper.WebServiceClient;
import pelvinia.Server.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Launch screen that chains requests: login, then the channel lookup, then the live match
 * lookup, then HomeNew.
 * gotolivematch's reply is handled by the final else branch.
 */
public class Splash extends AppCompatActivity implements Response {
    /**
     * Same instance as Splash.this; the methods use the two interchangeably as context.
     */
    Activity mActivity=Splash.this;
    /**
     * Holds login, id or gotolivematch; gotoGetResponse branches on it case-insensitively.
     */
    String apttype="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spalsh);
        gotologin();
    }

    public void gotologin()
    {
        apttype="login";
        Map<String, String> params = new HashMap<>();
        // The account goes in the POST body, not in the URL, where servers and logs keep it
        params.put( "email","user@mail.example" );
        params.put( "password","<PASSWORD>" );
        WebServiceClient webServiceClient = new WebServiceClient(Splash.this, params);
        webServiceClient.registerListener(Splash.this);
        webServiceClient.getWebService(1, "https://stream-host.example/cric/api/auth/login");
    }

    public void gotolivematch()
    {
        apttype="gotolivematch";
        Map<String, String> params = new HashMap<>();
        // A single pair with an empty key and empty value, so the request carries no real
        // parameters.
        params.put( "","" );
        WebServiceClient webServiceClient = new WebServiceClient(Splash.this, params);
        webServiceClient.registerListener(Splash.this);
        webServiceClient.getWebService(1, "http://stream-host.example/cric/api/getlivematch");
    }

  public void gotomatchAPI()
    {
        apttype="id";
        Map<String, String> params = new HashMap<>();
        params.put( "","" );
        WebServiceClient webServiceClient = new WebServiceClient(mActivity, params);
        webServiceClient.registerListener(Splash.this);
        webServiceClient.getWebService(0, "https://stream-host.example/livechannel.php");
    }
    @Override
    public void gotoGetResponse(String response) {
        // The login response carries the access token, so it is not logged
        if (!apttype.equalsIgnoreCase("login")) {
            Log.e("response", "" + response);
        }
        try {
            if (apttype.equalsIgnoreCase("login")) {
                JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
                // getString throws JSONException when access_token is missing, which skips storing
                // the token and the next request.
                String authToken = obj.getString("access_token");
                String token_type = obj.getString("token_type");
                SPreferences.getinstance().setToken(Splash.this, "" + authToken);
                gotomatchAPI();
            } else if (apttype.equalsIgnoreCase("id")) {
                JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
                String status = obj.getString("status");
                String livechannel = obj.getString("livechannel");
                String channelname = obj.getString("channelname");
                // Any other status, for example "0", stores nothing and stops the chain, so
                // HomeNew never opens.
                if (status.equalsIgnoreCase("1")) {
                    // The channel id is stored in the app id slot and the channel name in the
                    // category id slot of the preferences.
                    SPreferences.getinstance().setAppid(mActivity, "" + livechannel);
                    SPreferences.getinstance().setCatid(mActivity, "" + channelname);
                    gotolivematch();
                }
            }  else {

                // An empty list is recognised only by this exact text. A body such as {"success":
                // []} with a space misses it, get(0) below throws JSONException, and HomeNew is
                // never opened.
                if (!response.equalsIgnoreCase("{\"success\":[]}")) {
                    JSONObject obj= (JSONObject) new JSONTokener(response).nextValue();
                    JSONArray jArray = obj.getJSONArray("success");
                    // Only the first entry of the success array is used.
                    JSONObject jResponse = (JSONObject) jArray.get(0);
                    String name = jResponse.getString("name");
                    String islive = jResponse.getString("islive");
                    SPreferences.getinstance().setUsername(Splash.this, "" + name);
                    Intent i = new Intent(Splash.this, HomeNew.class);
                    startActivity(i);
                    // finish removes the splash from the back stack, so Back from HomeNew does not
                    // return here.
                    finish();

                }
                else
                {
                    // With no live match, the username is cleared rather than keeping a value from
                    // an earlier run.
                    SPreferences.getinstance().setUsername(Splash.this, "");
                    Intent i = new Intent(Splash.this, HomeNew.class);
                    startActivity(i);
                    finish();
                }
            }

        } catch (JSONException | ClassCastException e) {
            // ClassCastException: a body that is no JSON object, such as an error page
            e.printStackTrace();
        }
    }
}
