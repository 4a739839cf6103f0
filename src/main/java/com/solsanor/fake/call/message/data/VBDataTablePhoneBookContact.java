/*
 * Reads display names from the phonebookcontact table through the inherited
 * databaseInstant.dataHandler. Each method runs one select, copies the rows into a list, then
 * closes the cursor and after it the connection. On a null cursor the first two methods return an
 * empty list, while selectListContactWithDisLayNameIsViber returns null.
 */
package com.solsanor.fake.call.message.data;

import android.database.Cursor;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.inter.ADatabaseClass;
import com.solsanor.fake.call.message.inter.ATableClass;
import com.solsanor.fake.call.message.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class VBDataTablePhoneBookContact extends ATableClass {

	public VBDataTablePhoneBookContact(ADatabaseClass database) {
		super(database);
		tableName = Util.getStringFromResource(R.string.TABLE_VIBER_DATA_DB_PHONE_BOOK_CONTACT);
	}
	
	/**
	 * The maps use the keys Id and DisplayName, capitalised, unlike the keys built in
	 * VBDataTableCall.
	 */
	public ArrayList<HashMap<String, String>> selectListContact(){
		String query = "select p.[_id], p.display_name from [phonebookcontact] p";
				
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				String disName = cursor.getString(1);
				
				
				HashMap<String, String> temp = new HashMap<>();
				temp.put("Id", cursor.getString(0));
				temp.put("DisplayName", disName);
				
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Names are added as read, so null names and duplicates stay in the list.
	 */
	public ArrayList<String> selectListContactWithDisLayName(){
		String query = "select p.display_name from [phonebookcontact] p";
						
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<String> listContact = new ArrayList<String>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				String str = cursor.getString(0);
				listContact.add(str);
			} while (cursor.moveToNext());
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	public ArrayList<String> selectListContactWithDisLayNameIsViber(){
		// Keeps only contacts whose viber column equals 1.
		String query = "select p.display_name from [phonebookcontact] p where viber = 1";
						
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<String> listContact = new ArrayList<String>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				String str = cursor.getString(0);
				listContact.add(str);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}

}
