package com.allevan.contacts;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import java.util.ArrayList;

/** Hands a card to the phone's contacts app, filled in for the user to confirm. */
public class AddContacts {
	private Context context;

	public AddContacts(Context context) {
		this.context = context;
	}

	/** Lets the user add the card to a contact already there, or make a new one. */
	public void toExecuteInsertOrEdit(ContactsInfo info) {
		Intent intent = fill(new Intent(Intent.ACTION_INSERT_OR_EDIT), info);
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		context.startActivity(intent);
	}

	/** Saves the card as a new contact. */
	public void toExecuteSave(ContactsInfo info) {
		context.startActivity(fill(new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI), info));
	}

	private Intent fill(Intent intent, ContactsInfo info) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, info.getName());
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, info.getCompanyname());
		intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, info.getJob());
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, info.getMobile());
		intent.putExtra(ContactsContract.Intents.Insert.POSTAL, info.getAddress());
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL, info.getEmail());
		intent.putExtra(ContactsContract.Intents.Insert.NOTES, info.getNotes());
		ContentValues web = new ContentValues();
		web.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
		web.put(ContactsContract.CommonDataKinds.Website.URL, info.getUrl());
		ArrayList<ContentValues> data = new ArrayList<ContentValues>();
		data.add(web);
		intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
		return intent;
	}
}
