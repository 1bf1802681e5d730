/*
 * Stores session and settings values as strings in the app's default SharedPreferences, one key
 * per value. Each getter reads its key with "" as the fallback, copies the result into the
 * matching field and returns it; each setter copies the argument into that field, then writes the
 * key and commits. Getters always go back to storage rather than trusting the field, so a value
 * written through one instance is seen by any other, and the fields only hold the last value read
 * or written here.
 */
package pelvinia.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPreferences {

  /**
   * Instance handed back by getinstance whenever it is non-null.
   */
  private static SPreferences sp;
  /**
   * Starts as "", so it is non-null before any get or set call.
   */
  String animation = "";
  /**
   * Reassigned from the Context passed to every get and set, so it reflects whichever call ran
   * last.
   */
  SharedPreferences sharedPreferences;

  /**
   * Per-key caches; apart from catid, which starts as "", each stays null until its own getter or
   * setter runs.
   */
  String id, token, userlogin, state, username, passwprd, rememberMe,
          organization_id, flag, infoscreen, profile_picture, nemployee,
          appid, catid = "", isapprover;

  /**
   * Returns the held instance if there is one, otherwise a new object; since all values live in
   * SharedPreferences, callers read the same stored data either way.
   */
  public static SPreferences getinstance() {
    if (sp != null)
      return sp;
    else
      return new SPreferences();
  }

  /**
   * Returns "" when the key was never written, so callers cannot tell an unset value from a stored
   * empty string.
   */
  public String getAnimation(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    animation = sharedPreferences.getString("animation", "");
    return animation;
  }

  /**
   * commit performs the write synchronously, so calling it on the main thread blocks until storage
   * is updated.
   */
  public void setAnimation(Context Ctx, String animation) {
    this.animation = animation;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("animation", this.animation);
    editor.commit();
  }

  /**
   * Reads the same "state" key that setState writes; renaming either string alone would split the
   * pair.
   */
  public String getState(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    state = sharedPreferences.getString("state", "");
    return state;
  }

  /**
   * Passing null removes the key in SharedPreferences, so the next getState returns "".
   */
  public void setState(Context Ctx, String state) {
    this.state = state;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("state", state);
    editor.commit();
  }

  /**
   * Reads the key "id", which setUserid writes; the key string, not the method name, links the
   * two.
   */
  public String getUserid(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    id = sharedPreferences.getString("id", "");
    return id;
  }

  public void setUserid(Context Ctx, String id) {
    this.id = id;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("id", id);
    editor.commit();
  }

  /**
   * No format check is made, so any string committed by setProfile_picture comes back unchanged.
   */
  public String getProfile_picture(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    profile_picture = sharedPreferences.getString("profile_picture", "");
    return profile_picture;
  }

  public void setProfile_picture(Context Ctx, String profile_picture) {
    this.profile_picture = profile_picture;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("profile_picture", profile_picture);
    editor.commit();
  }

  public String getInfoscreen(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    infoscreen = sharedPreferences.getString("infoscreen", "");
    return infoscreen;
  }

  /**
   * Writes this.infoscreen, assigned just above, so the field and the stored value match after the
   * call.
   */
  public void setInfoscreen(Context Ctx, String infoscreen) {
    this.infoscreen = infoscreen;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("infoscreen", this.infoscreen);
    editor.commit();
  }

  /**
   * Kept as text; a numeric id must be turned into a string by the caller before storing, for
   * example 42 as "42".
   */
  public String getOrganization_id(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    organization_id = sharedPreferences.getString("organization_id", "");
    return organization_id;
  }

  public void setOrganization_id(Context Ctx, String organization_id) {
    this.organization_id = organization_id;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("organization_id", organization_id);
    editor.commit();
  }

  /**
   * Returned as a string rather than a boolean, so callers compare text, and an unset key yields
   * "".
   */
  public String getRememberMe(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    rememberMe = sharedPreferences.getString("rememberMe", "");
    return rememberMe;
  }

  public void setRememberMe(Context Ctx, String rememberMe) {
    this.rememberMe = rememberMe;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("rememberMe", rememberMe);
    editor.commit();
  }

  public String getUsername(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    username = sharedPreferences.getString("username", "");
    return username;
  }

  /**
   * Overwrites any earlier username under the same key; only one value is kept.
   */
  public void setUsername(Context Ctx, String username) {
    this.username = username;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("username", username);
    editor.commit();
  }

  /**
   * The key is spelled "passwprd" in both this getter and setPasswprd; reading any other spelling
   * directly from the preferences finds nothing.
   */
  public String getPasswprd(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    passwprd = sharedPreferences.getString("passwprd", "");
    return passwprd;
  }

  public void setPasswprd(Context Ctx, String passwprd) {
    this.passwprd = passwprd;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("passwprd", passwprd);
    editor.commit();
  }

  public String getUserlogin(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    userlogin = sharedPreferences.getString("userlogin", "");
    return userlogin;
  }


  /**
   * Like the other setters, the write goes through a fresh editor from the Context passed in.
   */
  public void setUserlogin(Context Ctx, String userlogin) {
    this.userlogin = userlogin;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("userlogin", userlogin);
    editor.commit();
  }

  /**
   * Returns "" when no token has been committed, which callers can detect with isEmpty.
   */
  public String getToken(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    token = sharedPreferences.getString("token", "");
    return token;
  }

  public void setToken(Context Ctx, String token) {
    this.token = token;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("token", token);
    editor.commit();
  }

  /**
   * The method name is mixed case but the key stays lower case as "isapprover", matching
   * setIsApprover.
   */
  public String getIsApprover(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    isapprover = sharedPreferences.getString("isapprover", "");
    return isapprover;
  }

  public void setIsApprover(Context Ctx, String isapprover) {
    this.isapprover = isapprover;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("isapprover", isapprover);
    editor.commit();
  }

  /**
   * Reads "appid" from the app-wide default file, so any Context from the same app gives the same
   * result.
   */
  public String getAppid(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    appid = sharedPreferences.getString("appid", "");
    return appid;
  }

  public void setAppid(Context Ctx, String appid) {
    this.appid = appid;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("appid", appid);
    editor.commit();
  }

  /**
   * Replaces the initial "" of catid with the stored value, or with "" again when the key is
   * unset.
   */
  public String getCatid(Context Ctx) {
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    catid = sharedPreferences.getString("catid", "");
    return catid;
  }

  /**
   * After this returns, getCatid called with any Context of the same app yields the new value.
   */
  public void setCatid(Context Ctx, String catid) {
    this.catid = catid;
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Ctx);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("catid", catid);
    editor.commit();
  }


}
