package tek.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A generic conflict analyzer (to be) used to detect for all kinds
 * of conflicts.
 *
 * Things to ponder over:
 *		provide the OLD value
 *		provide a String description for the change such as "setting TIMEScale"
 *
 */

public class ConflictAnalyzer {
	/**
	 * Shared instance, created on the first getConflictAnalyzer call.
	 */
	private static ConflictAnalyzer conflictAnalyzer = null;
	private Hashtable resourceHashTable;
	private String errorString;

	private static final int INITIAL_CAPACITY = 10;
	private static final int CAPACITY_INCREMENT = 5;
	
	/* While set, conflict checks are skipped */
	private boolean recallState = false;

protected ConflictAnalyzer() {
	super();
	errorString = null;
	/* create the necessary data structures for holding resources */
	resourceHashTable = new Hashtable();
}
/**
 * Adds the item only when no other owner holds it. The same item with the same owner is no
 * conflict, so it is stored again as a second entry.
 */
public void addResourceItem(String resourceType, String resourceItem, Object owner) {
	// Get the hash bucket for the resource
	Vector aVector = (Vector)getResourceHashTable().get(resourceType);
	// Create a ResourceObject
	ResourceObject aResourceObject = new ResourceObject(resourceItem, owner);
	// Check for conflict
	if (false == isConflictDetectedUsing(resourceType, resourceItem, owner)) {
		aVector.addElement(aResourceObject);
	}
	else {
		// This appends to the earlier message, while the other error paths replace it.
		setErrorString(getErrorString() + "\n" + "Conflict detected using " + resourceType + ", " + resourceItem + " and " + owner);
	}
}
/**
 * Drops every resource type together with its items.
 */
public void clearAllResourceTypes() {
	/* Step1: Get the Enumeration of Keys used in the HashTable. */
	Enumeration e = getResourceHashTable().keys();

	/* Step 2: Good Ole Enumeration ! */
	while (e.hasMoreElements()) {
		/* Step 3: Unregister that bucket */
		unregisterResourceType((String)e.nextElement());
	}  // end while
}
/**
 * @return The instance/Singleton for this class.
 * 
 */
public static ConflictAnalyzer getConflictAnalyzer() {
	if (null == conflictAnalyzer) {
		conflictAnalyzer = new ConflictAnalyzer();
	}
	return conflictAnalyzer;
}
public String getErrorString() {
	return errorString;
}
/**
 * Owner of the first entry with an equal item. Null when the type is unregistered or the item is
 * not held.
 */
public Object getOwner(String resourceType, String resourceItem) {
	Object anOwner = null;
	// Get the hash bucket for the resource
	Vector aVector = (Vector)getResourceHashTable().get(resourceType);
	// Check for conflict
	if (null != aVector) {
		/* Get an enumeration for the Vector */
		Enumeration e = aVector.elements();

		while (e.hasMoreElements()) {
			/* Cast the next element of the Vector temporarily to a ResourceObject */
			ResourceObject resObj = ((ResourceObject)e.nextElement());

			/* Does the temporary Object match the resourceItem passed in ? */
			if (resObj.getItem().equals(resourceItem)) {
				/* Yes !! So write back the owner of the resource we just found
				   Get out of the while loop
				 */
				anOwner = resObj.getOwner();
				break;
			}
		}
	}
	return anOwner;
}
protected Hashtable getResourceHashTable() {
	return resourceHashTable;
}
/* This function will detect a conflict on a resourceType, resourceId and its owner  */
public boolean isConflictDetectedUsing(String resourceType, String resourceItem, Object owner) {
	// While recallState is set this returns false for any input, even an unregistered type.
	// Otherwise an unregistered type counts as a conflict.
	boolean conflictDetected = false;
	// Get the hash bucket for the resource
	Vector aVector = (Vector)getResourceHashTable().get(resourceType);
	// Check if this action is allowed/required during recall
	if (true == recallState)
		return (false);
	// Check for conflict
	if (null != aVector) {
		/* Get an enumeration for the Vector */
		Enumeration e = aVector.elements();

		while (e.hasMoreElements()) {
			/* Cast the next element of the Vector temporarily to a ResourceObject */
			ResourceObject resObj = ((ResourceObject)e.nextElement());

			/* Does the temporary Object match the resourceItem passed in ? */
			if (resObj.getItem().equals(resourceItem)) {
				/* Yes !! */

				/* If the owners don't match alarm Wake up and smell the coffee */
				if (resObj.getOwner() != owner) {
					// Owners are compared by reference, so an equal but distinct owner object is a
					// conflict.
					conflictDetected = true;
					break;
				}
			}
		}
	}
	else {
		setErrorString("Resource Type " + resourceType + " not found while checking for conflict on " + resourceItem);
		conflictDetected = true;
	}
	
	return conflictDetected;
}
public boolean isResourceTypeRegistered(String resourceType) {
	boolean retVal = true;
	Vector aVector = (Vector)getResourceHashTable().get(resourceType);

	if (null == aVector)
		retVal = false;

	return retVal;
}
/**
 * Registering a type twice keeps its existing items and only sets the error string.
 */
public void registerResourceType(String resourceType) {
	// Check if the key is already present if not create a new Vector
	if (null == (Vector)getResourceHashTable().get(resourceType)) {
		getResourceHashTable().put(resourceType, new Vector(INITIAL_CAPACITY, CAPACITY_INCREMENT));
	}
	else {
		setErrorString("Resource " + resourceType + " already registered");
	}
}
public void removeAllResourceItems(String resourceType) {
	Vector aVector = (Vector)getResourceHashTable().get(resourceType);

	// The type must be registered. For an unknown type aVector is null and this throws
	// NullPointerException.
	aVector.removeAllElements();

	// The resourceType itself stays registered in the Hashtable
}
/**
 * Removes only the first entry whose item is equal and whose owner is the same reference. Entries
 * held by other owners are passed over.
 */
public void removeResourceItem(String resourceType, String resourceItem, Object owner) {
	// Get the hash bucket for the resource
	Vector aVector = (Vector)getResourceHashTable().get(resourceType);

	// Check for conflict
	if (null != aVector) {
		/* Get an enumeration for the Vector */
		Enumeration e = aVector.elements();

		while (e.hasMoreElements()) {
			/* Cast the next element of the Vector temporarily to a ResourceObject */
			ResourceObject resObj = ((ResourceObject)e.nextElement());

			/* Does the temporary Object match the resourceItem passed in ? */
			if (resObj.getItem().equals(resourceItem)) {
				/* Yes !! */

				/* If the owners match, then remove the ResourceObject else get out of here ! */
				if (resObj.getOwner() == owner) {
					aVector.removeElement(resObj);
					// Stops right after removing, so the enumeration is not advanced over the
					// changed Vector.
					break;
				}
			}
		}
	}
	else {
		setErrorString("Resource Type " + resourceType + " not found while removing " + resourceItem + " for owner " + owner);
	}
}
protected void setErrorString(String newErrorString) {
	errorString = newErrorString;
}
public void unregisterResourceType(String resourceType) {
	// Remove bucket IFF it already exists
	if (null != (Vector)getResourceHashTable().get(resourceType)) {
		getResourceHashTable().remove(resourceType);
	}
	else {
		setErrorString("Resource " + resourceType + " not registered");
	}
}
}
