/*
 * Reads and writes the calls table through the inherited databaseInstant.dataHandler, joining call
 * rows and vibernumbers rows with phonebookcontact and phonebookdata to attach display names. Each
 * query method builds an SQL string, runs select, copies the cursor rows into lists of string maps
 * with fixed keys, then closes the cursor and after it the handler connection, so each call opens
 * and ends its own database use. When the cursor is null, list methods return null rather than an
 * empty list, getImageProfileWithPhoneNumber returns an empty string and getMaxCallId returns -1.
 * Text arguments pass through escape before going into quoted literals, while numeric arguments
 * are concatenated directly.
 */
package com.solsanor.fake.call.message.data;

import android.database.Cursor;
import android.util.Log;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.inter.ADatabaseClass;
import com.solsanor.fake.call.message.inter.ATableClass;
import com.solsanor.fake.call.message.utils.Util;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class VBDataTableCall extends ATableClass {

	/**
	 * Prefix for the query trace printed by selectAllCallGroup.
	 */
	public String TAG = "Call:";

	/**
	 * Sets the inherited tableName from a string resource after the base constructor has taken the
	 * database.
	 */
	public VBDataTableCall(ADatabaseClass database) {
		super(database);
		tableName = Util.getStringFromResource(R.string.TABLE_VIBER_DATA_DB_CALLS);
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escape(String value){
		// String.valueOf turns a null argument into the text "null", so this never throws; for
		// example O'Brien becomes O''Brien.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Gives one row per distinct number: SQLite takes the bare columns (call_id, duration, type,
	 * end_reason) from the row holding max(date), so each map describes the latest call to that
	 * number, and numcall counts all of its calls. The contact subquery is grouped by data1 so a
	 * number maps to one name and the join does not multiply call rows.
	 */
	public ArrayList<HashMap<String, String>> selectAllCallGroup(){
		String query = "select c.[call_id],p.[_id],p.[display_name], c.[number],max(c.[date]) as date,c.[duration],c.[type],c.[end_reason],count(date) as numcall from [calls] c Left outer join (select DISTINCT pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id] GROUP BY p.[data1]) p on (c.[number] = p.[data1]) group by c.number";
		
		Cursor cursor = databaseInstant.dataHandler.select(query);
		System.out.println(TAG+"selectAllCallGroup:query:"+query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			// moveToFirst positions on row 0 before the do-while reads it; the loop then advances
			// with moveToNext until it returns false.
			cursor.moveToFirst();
			do {
				// Column 4 holds the call time as epoch milliseconds stored as text. For example
				// 90061000 is one day, one hour, one minute and one second, and formats as
				// 02/01/1970 01:01 when the default time zone is UTC.
				long callTime = Long.parseLong(cursor.getString(4));
				Date date = new Date(callTime);
				// A new formatter is built for each row, using the device's default time zone and
				// locale.
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String dateText = dateFormat.format(date);
				
				HashMap<String, String> temp = new HashMap<>();
				temp.put("callId", cursor.getString(0));
				temp.put("id", cursor.getString(1));
				// A number that matches no phonebook entry gets a null name from the outer join,
				// so the UNKNOWN resource label is stored instead.
				if(cursor.getString(2) == null){
					temp.put("dislayName", Util.getStringFromResource(R.string.UNKNOWN));
				}
				else{
					temp.put("dislayName", cursor.getString(2));
				}
				temp.put("number", cursor.getString(3));
				temp.put("date", dateText);
				temp.put("duration", cursor.getString(5));
				temp.put("type", cursor.getString(6));
				temp.put("endReason", cursor.getString(7));
				temp.put("numcall", cursor.getString(8));
				listContact.add(temp);
			} while (cursor.moveToNext());
			// The cursor is closed before the connection, once every row has been copied into
			// maps.
			cursor.close();
		}
		else{
			// null rather than an empty list tells the caller that select returned no cursor.
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Lists every call with one number, newest first; the contact subquery is limited to one match
	 * on that number so each call row appears once. Column 1 here is the call's own _id rather
	 * than a contact id, and it is the key taken by the five-argument updateCallDateTime.
	 */
	public ArrayList<HashMap<String, String>> selectAllWithNumber(String number){
		// The number goes through escape twice, once for the subquery filter and once for the
		// outer where clause.
		String query = "select  c.[call_id],c.[_id],p.[display_name], c.[number],c.[date],c.[duration],c.[type],c.[end_reason] from [calls] c left outer join (select DISTINCT p.[data1],pc.[display_name],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id] and p.[data1] = '"
				+ escape(number) + "' LIMIT 1) p on (c.[number] = p.[data1]) where c.number='" + escape(number) + "' order by c.date desc";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				long callTime = Long.parseLong(cursor.getString(4));
				Date date = new Date(callTime);
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String dateText = dateFormat.format(date);
				HashMap<String, String> temp = new HashMap<>();
				temp.put("callId", cursor.getString(0));
				temp.put("id", cursor.getString(1));
				if(cursor.getString(2) == null){
					temp.put("dislayName", Util.getStringFromResource(R.string.UNKNOWN));
				}
				else{
					temp.put("dislayName", cursor.getString(2));
				}
				temp.put("number", cursor.getString(3));
				temp.put("date", dateText);
				// Keeps the raw milliseconds alongside the formatted text, so callers need not
				// parse the dd/MM/yyyy HH:mm string back.
				temp.put("dateLong", String.valueOf(callTime));
				temp.put("duration", cursor.getString(5));
				temp.put("type", cursor.getString(6));
				temp.put("endReason", cursor.getString(7));
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Returns phonebook contacts whose number also appears in vibernumbers, with display name,
	 * canonized number and contact_id. A null array means no exclusion; a non-empty array removes
	 * the listed numbers through not in.
	 */
	public ArrayList<HashMap<String, String>> selectContactWithArrayNumbers(String [] arrayNumer){
		String stringArrayDidNotUser = "";
		String query = "";
		if (arrayNumer == null) {
			query = "select p.[display_name], c.[canonized_number] as number,p.[contact_id] from [vibernumbers] c inner join (select DISTINCT pc.[display_name],p.[data1],pc.[_id],p.[contact_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id]) p on (c.[canonized_number] = p.[data1])";
		}
		else if(arrayNumer.length > 0){
			// Every item but the last gets a trailing comma, and the last is appended without one;
			// for example {"123","456"} gives '123','456'.
			for (int i = 0; i < arrayNumer.length-1; i++) {
				stringArrayDidNotUser += "'"+escape(arrayNumer[i])+"',";
			}
			stringArrayDidNotUser += "'"+escape(arrayNumer[arrayNumer.length-1])+"'";
			query = "select p.[display_name], c.[canonized_number] as number,p.[contact_id] from [vibernumbers] c inner join (select DISTINCT pc.[display_name],p.[data1],pc.[_id],p.[contact_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id]) p on (c.[canonized_number] = p.[data1]) where c.[canonized_number] not in("
					+ stringArrayDidNotUser + ")";
		}
		
		Log.v("LOG", "Log:selectContactWithArrayNumbers:queryString=" + query);
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				HashMap<String, String> temp = new HashMap<>();
				temp.put("dislayName", cursor.getString(0));
				temp.put("number", cursor.getString(1));
				temp.put("contactId", cursor.getString(2));
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Uses the same join as selectContactWithArrayNumbers without contact_id. A null array returns
	 * null without touching the database, and an empty array means no exclusion.
	 */
	public ArrayList<HashMap<String, String>> selectContactWithArrayNumbersForListView(String [] arrayNumer){
		String stringArrayDidNotUser = "";
		String query = "";
		ArrayList<HashMap<String, String>> listContact = null;
		if (arrayNumer == null) {
			return listContact;
		}
		else{
			if(arrayNumer.length > 0){
				for (int i = 0; i < arrayNumer.length-1; i++) {
					stringArrayDidNotUser += "'"+escape(arrayNumer[i])+"',";
				}
				stringArrayDidNotUser += "'"+escape(arrayNumer[arrayNumer.length-1])+"'";
				query = "select p.[display_name], c.[canonized_number] as number from [vibernumbers] c inner join (select DISTINCT pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id]) p on (c.[canonized_number] = p.[data1]) where c.[canonized_number] not in("
						+ stringArrayDidNotUser + ")";
			}
			else{
				query = "select p.[display_name], c.[canonized_number] as number from [vibernumbers] c inner join (select DISTINCT pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id]) p on (c.[canonized_number] = p.[data1])";
			}
			
			Cursor cursor = databaseInstant.dataHandler.select(query);
			listContact = new ArrayList<HashMap<String, String>>();
			if(cursor != null){
				cursor.moveToFirst();
				do {
					HashMap<String, String> temp = new HashMap<>();
					// Each map holds a single entry keyed by display name with the number as
					// value, so two contacts with the same name stay in separate maps.
					temp.put(cursor.getString(0), cursor.getString(1));
					listContact.add(temp);
				} while (cursor.moveToNext());
				cursor.close();
			}
			else{
				listContact = null;
			}
			databaseInstant.dataHandler.closeConnection();
		}
		return listContact;
		
	}
	
	/**
	 * Lists numbers in vibernumbers that match a phonebook entry; grouping the contact subquery by
	 * data1 keeps one name per number, and a null name becomes the UNKNOWN label.
	 */
	public ArrayList<HashMap<String, String>> selectContactInViber(){
		String query = "select p.[display_name], c.[canonized_number] as number from [vibernumbers] c inner join (select pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id] group by p.[data1] ) p on (c.[canonized_number] = p.[data1])";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				HashMap<String, String> temp = new HashMap<>();
				if(cursor.getString(0) == null){
					temp.put("dislayName", Util.getStringFromResource(R.string.UNKNOWN));
				}
				else{
					temp.put("dislayName", cursor.getString(0));
				}
				temp.put("number", cursor.getString(1));
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Reads the photo column for one canonized number from the first row only.
	 */
	public String getImageProfileWithPhoneNumber(String number){
		String query = "select photo from vibernumbers v where v.canonized_number = '" + escape(number) + "'";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		String image ="";
		if(cursor != null){
			cursor.moveToFirst();
			image = cursor.getString(0);
			// A null column and a null cursor both leave the result as an empty string, so callers
			// never receive null.
			if(image == null){
				image = "";
			}
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return image;
	}
	
	/**
	 * Every call, newest first, with the same keys as selectAllCallGroup except numcall.
	 */
	public ArrayList<HashMap<String, String>> selectAllCall(){
		String query = "select  c.[call_id],p.[_id],p.[display_name], c.[number],c.[date],c.[duration],c.[type],c.[end_reason] from [calls] c Left outer join (select DISTINCT pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id]) p on (c.[number] = p.[data1])  order by c.date desc";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				long callTime = Long.parseLong(cursor.getString(4));
				Date date = new Date(callTime);
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String dateText = dateFormat.format(date);
				
				HashMap<String, String> temp = new HashMap<>();
				temp.put("callId", cursor.getString(0));
				temp.put("id", cursor.getString(1));
				if(cursor.getString(2) == null){
					temp.put("dislayName", Util.getStringFromResource(R.string.UNKNOWN));
				}
				else{
					temp.put("dislayName", cursor.getString(2));
				}
				temp.put("number", cursor.getString(3));
				temp.put("date", dateText);
				temp.put("duration", cursor.getString(5));
				temp.put("type", cursor.getString(6));
				temp.put("endReason", cursor.getString(7));
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Same grouping as selectAllCallGroup, but rows with type 3 are filtered before grouping, so
	 * numcall counts only those rows and date is the latest among them.
	 */
	public ArrayList<HashMap<String, String>> selectAllMissCallGroup(){
		String query = "select c.[call_id],p.[_id],p.[display_name], c.[number],max(c.[date]) as date,c.[duration],c.[type],c.[end_reason],count(date) as numcall from [calls] c Left outer join (select DISTINCT pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id] GROUP BY p.[data1]) p on (c.[number] = p.[data1]) where c.type=3 group by c.number";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				long callTime = Long.parseLong(cursor.getString(4));
				Date date = new Date(callTime);
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String dateText = dateFormat.format(date);
				
				HashMap<String, String> temp = new HashMap<>();
				temp.put("callId", cursor.getString(0));
				temp.put("id", cursor.getString(1));
				if(cursor.getString(2) == null){
					temp.put("dislayName", Util.getStringFromResource(R.string.UNKNOWN));
				}
				else{
					temp.put("dislayName", cursor.getString(2));
				}
				temp.put("number", cursor.getString(3));
				temp.put("date", dateText);
				temp.put("duration", cursor.getString(5));
				temp.put("type", cursor.getString(6));
				temp.put("endReason", cursor.getString(7));
				temp.put("numcall", cursor.getString(8));
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Calls of type 3 for one number, newest first, with dateLong as in selectAllWithNumber;
	 * grouping the contact subquery by data1 lets each call match at most one contact.
	 */
	public ArrayList<HashMap<String, String>> selectAllMissCallWithNumber(String number){
		String query = "select  c.[call_id],c.[_id],p.[display_name], c.[number],c.[date],c.[duration],c.[type],c.[end_reason] from [calls] c Left outer join (select DISTINCT pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id] GROUP BY p.[data1]) p on (c.[number] = p.[data1]) where c.number='"
				+ escape(number) + "' and c.type=3 order by c.date desc";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				long callTime = Long.parseLong(cursor.getString(4));
				Date date = new Date(callTime);
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String dateText = dateFormat.format(date);
				HashMap<String, String> temp = new HashMap<>();
				temp.put("callId", cursor.getString(0));
				temp.put("id", cursor.getString(1));
				if(cursor.getString(2) == null){
					temp.put("dislayName", Util.getStringFromResource(R.string.UNKNOWN));
				}
				else{
					temp.put("dislayName", cursor.getString(2));
				}
				temp.put("number", cursor.getString(3));
				temp.put("date", dateText);
				temp.put("dateLong", String.valueOf(callTime));
				temp.put("duration", cursor.getString(5));
				temp.put("type", cursor.getString(6));
				temp.put("endReason", cursor.getString(7));
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Selects rows with duration 0 and any type except 2, a different filter from the type 3 test
	 * used by selectAllMissCallGroup and selectAllMissCallWithNumber.
	 */
	public ArrayList<HashMap<String, String>> selectAllMissCall(){
		String query = "select  c.[call_id],p.[_id],p.[display_name], c.[number],c.[date],c.[duration],c.[type],c.[end_reason] from [calls] c Left outer join (select DISTINCT pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id]) p on (c.[number] = p.[data1]) where c.[duration]= 0 and c.type<>2 order by c.date desc";
		
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				long callTime = Long.parseLong(cursor.getString(4));
				Date date = new Date(callTime);
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String dateText = dateFormat.format(date);
				HashMap<String, String> temp = new HashMap<>();
				temp.put("callId", cursor.getString(0));
				temp.put("id", cursor.getString(1));
				if(cursor.getString(2) == null){
					temp.put("dislayName", Util.getStringFromResource(R.string.UNKNOWN));
				}
				else{
					temp.put("dislayName", cursor.getString(2));
				}
				temp.put("number", cursor.getString(3));
				temp.put("date", dateText);
				temp.put("duration", cursor.getString(5));
				temp.put("type", cursor.getString(6));
				temp.put("endReason", cursor.getString(7));
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Returns distinct triples of aggregate_hash, name and number.
	 */
	public ArrayList<HashMap<String, String>> selectListIsCalled(){
		String query = "select DISTINCT c.[aggregate_hash] ,p.[display_name], c.[number] from [calls] c Left outer join (select DISTINCT pc.[display_name],p.[data1],pc.[_id] from [phonebookcontact] pc ,phonebookdata p where p.[contact_id] = pc.[_id]) p on (c.[number] = p.[data1])  order by c.date desc";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> listContact = new ArrayList<HashMap<String, String>>();
		if(cursor != null){
			cursor.moveToFirst();
			do {
				HashMap<String, String> temp = new HashMap<>();
				
				temp.put("aggregateHash", cursor.getString(0));
				
				// When no contact name matches, the number itself is stored as dislayName, unlike
				// the other methods, which store the UNKNOWN label.
				if(cursor.getString(1) == null){
					temp.put("dislayName", cursor.getString(2));
				}
				else{
					temp.put("dislayName", cursor.getString(1));
				}
				temp.put("number", cursor.getString(2));
				
				listContact.add(temp);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else{
			listContact = null;
		}
		databaseInstant.dataHandler.closeConnection();
		return listContact;
	}
	
	/**
	 * Changes only the date of rows matched by call_id; both values are numeric, so they are
	 * concatenated without quoting. The result is whatever dataHandler.action reports.
	 */
	public boolean updateCallDateTime(long date, int callId){
		String query = "update calls set date ="+date+" where call_id="+callId;
		boolean flag = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return flag;
	}

	/**
	 * Rewrites date, duration, type and end_reason of the row whose _id is given, the value
	 * returned as id by selectAllWithNumber and selectAllMissCallWithNumber.
	 */
	public boolean updateCallDateTime(int id,long date, int duration, int type, int endReason){
		String query = "update calls set date ="+date+",duration="+duration+",type="+type+",end_reason="+endReason+" where _id="+id;
		Log.v("updateCallDateTime","TEST:"+query);
		boolean flag = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return flag;
	}

	/**
	 * Adds one calls row with viber_call and looked fixed at 1. The text fields are escaped and
	 * quoted, but date is a String placed without quotes, so it must be numeric text such as epoch
	 * milliseconds.
	 */
	public boolean insert(int newCallId,String aggregateHash,String number,String canNumber,String date,int duration,int type, int endReason){
		String query = "Insert into calls ([call_id], [aggregate_hash], [number], [canonized_number],[duration], [date], [type],[viber_call],[end_reason],[looked]) "+
					" values ("+newCallId+",'"+escape(aggregateHash)+"','"+escape(number)+"','"+escape(canNumber)+"',"+duration+","+date+","+type+",1,"+endReason+",1)";
		boolean flag = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return flag;
	}

	/**
	 * Returns the largest call_id, or -1 when the cursor is null or the table has no rows, since
	 * MAX over no rows yields null.
	 */
	public int getMaxCallId(){
		String query = "select Max (c.[call_id]) as callId from calls c";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		int maxCallId = -1;
		
		if(cursor != null){
			cursor.moveToFirst();
			String callId = cursor.getString(0);
			// This early return closes the cursor and the connection itself because it skips the
			// shared cleanup below.
			if(callId == null){
				cursor.close();
				databaseInstant.dataHandler.closeConnection();
				return -1;
			}
			maxCallId = Integer.parseInt(callId);
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return maxCallId;
	}

}
