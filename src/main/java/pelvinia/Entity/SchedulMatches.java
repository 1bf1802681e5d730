/*
 * Holds one schedule row as four strings that the constructor sets and the getters read back;
 * nothing checks or parses them, so the date stays text.
 */
package pelvinia.Entity;

/**
 * One row of the fixed match schedule.
 */
public class SchedulMatches {
	String matchnumber, date, teama, teamb;

	public SchedulMatches(String matchnumber, String date, String teama, String teamb) {
		this.matchnumber = matchnumber;
		this.date = date;
		this.teama = teama;
		this.teamb = teamb;
	}

	public String getMatchnumber() {
		return matchnumber;
	}

	public String getDate() {
		return date;
	}

	public String getTeama() {
		return teama;
	}

	public String getTeamb() {
		return teamb;
	}
}
