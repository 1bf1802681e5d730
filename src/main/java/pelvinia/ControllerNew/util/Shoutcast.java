package pelvinia.ControllerNew.util;

/**
 * One radio station of res/raw/shoutcasts, filled by Gson.
 */
public class Shoutcast {
    public String name;
    public String url;
}
