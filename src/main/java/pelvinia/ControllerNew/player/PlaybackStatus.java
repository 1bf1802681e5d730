package pelvinia.ControllerNew.player;

/**
 * String constants for the different states that the mediaplayer service can have
 */
public class PlaybackStatus {

    /**
     * The prefix keeps each state string distinct from other plain strings it might be compared
     * with.
     */
    public static final String IDLE = "PlaybackStatus_IDLE";
    public static final String LOADING = "PlaybackStatus_LOADING";
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String ERROR = "PlaybackStatus_ERROR";

}
