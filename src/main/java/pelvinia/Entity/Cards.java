package pelvinia.Entity;

/**
 * One card of the news feed, filled by Gson. A card without a summary gets an empty one, which
 * NewsAdapter replaces with the post name.
 */
public class Cards {
	String summary = "";
	String post_name;
	String post_date;
	String thumbnail;

	public String getSummary() {
		return summary;
	}

	public String getPost_name() {
		return post_name;
	}

	public String getPost_date() {
		return post_date;
	}

	public String getThumbnail() {
		return thumbnail;
	}
}
