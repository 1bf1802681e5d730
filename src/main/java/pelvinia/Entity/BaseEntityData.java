/*
 * Holds a list of Cards objects in one public, mutable field.
 */
package pelvinia.Entity;

import java.util.ArrayList;

public class BaseEntityData {
	public ArrayList<Cards> cards;
}
