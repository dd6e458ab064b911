/*
 * Holds one process-wide contacts list in a static field. getContactsList creates an empty list on
 * first call, setContactsList replaces it, and the synchronized add and remove act on whichever
 * list is current.
 */
package com.allevan.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Title:ContactsModel.java
 * </p>
 * <p>
 * Description:读取通讯栏用到的数据来源
 * </p>
 * 
 */
public class ContactsModel {

	public static List<ContactsInfo> contactsList;
	public static List<ContactsInfo> getContactsList() {
		if(contactsList == null){
			contactsList = new ArrayList<ContactsInfo>();
		}
		return contactsList;
	}
	public static void setContactsList(List<ContactsInfo> contactsList) {
		ContactsModel.contactsList = contactsList;
	}
	
	/**
	 * The list must exist first, so call getContactsList or setContactsList before adding. This
	 * method and removeContactsInfo lock on the class.
	 */
	public static synchronized void addContactsInfo(ContactsInfo contactsInfo) {
		contactsList.add(contactsInfo);
	}

	public static synchronized void removeContactsInfo(ContactsInfo contactsInfo) {
		contactsList.remove(contactsInfo);
	}
}
