/*
 * Loads Roboto-Regular from the app assets and applies it to every TextView inside a view tree,
 * descending into nested ViewGroups recursively; the two-argument constructor does this at once,
 * while the one-argument constructor only loads the Typeface for later use.
 */
package pelvinia.Helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class FontType {

	 public Typeface typeFace;

	 public FontType(Context context,ViewGroup viewGroup){
		 
		 typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		 setFont(viewGroup,typeFace);
	 }
	 
	 public FontType(Context context){
		 
		 typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
	 }

	 public void setFont(ViewGroup group, Typeface font) {
			int count = group.getChildCount();
			View v;
			for (int i = 0; i < count; i++) {
			    v = group.getChildAt(i);
			    // Button is a TextView subclass, so the cast holds for both; only the children of
			    // group are changed, never group itself.
			    if (v instanceof TextView || v instanceof Button){
			    	((TextView)v).setTypeface(font);
			    }
			    else if (v instanceof ViewGroup)
			        setFont((ViewGroup)v, font);
			}
		}
}
