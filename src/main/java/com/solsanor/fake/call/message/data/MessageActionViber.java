/*
 * Reads and writes a chat database of conversations, participants, participant info and messages,
 * building each statement as a SQL string and running it through the inherited
 * databaseInstant.dataHandler. Reads go through select and return a Cursor; writes go through
 * action and return a success flag. Each query method calls closeConnection before returning, so
 * no open connection carries over from one call to the next. New rows take explicit ids, and the
 * max-id getters report the current highest value in each table. A conversation row starts with
 * last_message_id 0 and is only joined to a message after updateConversationsWithLastMessageId
 * sets it.
 */
package com.solsanor.fake.call.message.data;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.solsanor.fake.call.message.inter.AActionClass;
import com.solsanor.fake.call.message.inter.ADatabaseClass;
import com.solsanor.fake.call.message.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageActionViber extends AActionClass {
	public MessageActionViber(ADatabaseClass database) {
		super(database);
		actionName = Util.messageName;
	}
	
	/**
	 * Wraps the value in single quotes and doubles any quote inside, so "it's" becomes 'it''s'.
	 * String.valueOf turns a null argument into the text null, so it is stored as the quoted word
	 * 'null' rather than SQL NULL.
	 */
	private static String quote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Returns one map per conversation, from the conversation's last message and a participant
	 * that is not of type 0. GROUP BY conversation_id collapses the several participant rows of a
	 * conversation into one. A null cursor gives null, not an empty list.
	 */
	public ArrayList<HashMap<String, String>> getListMessage()
	{
		// Rows of type 0 are the ones written by insertNewParticipantInfoWithOwner, so the owner's
		// own entry never supplies the name or number.
		String query = "select c.[_id],m.date,p.[participant_info_id],pi.display_name,m.body,pi.number from messages m, participants_info pi , " +
				"conversations c,participants p where pi.[_id] not in (select pi.[_id] from participants_info pi where pi.participant_type = 0) " +
				"and p.[conversation_id]= c.[_id] and pi.[_id] = p.[participant_info_id] and c.[last_message_id] =  m.[_id] group by p.[conversation_id]";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		ArrayList<HashMap<String, String>> cursorReturn = new ArrayList<HashMap<String,String>>();
		
		if (cursor != null) {
			cursor.moveToFirst();
			do {
				HashMap<String, String> dataHashMap = new HashMap<String, String>();
				dataHashMap.put("conversation_id", cursor.getString(0));
				String date = cursor.getString(1);
				// The stored date is epoch text; it is parsed to a long and formatted for display,
				// while dateLong below keeps the raw value for sorting or comparison.
				dataHashMap.put("date", Util.parseLongToString(Long.parseLong(date)));
				dataHashMap.put("participant_info_id", cursor.getString(2));
				String name = cursor.getString(3);
				// Fall back to the number when no display name is stored
				if (name == null || name.equals("")) name = cursor.getString(5);
				dataHashMap.put("display_name", name);
				dataHashMap.put("body", cursor.getString(4));
				dataHashMap.put("number", cursor.getString(5));
				dataHashMap.put("dateLong",cursor.getString(1));
				cursorReturn.add(dataHashMap);
			}while(cursor.moveToNext());
			cursor.close();
		}
		else
			cursorReturn = null;
		
		databaseInstant.dataHandler.closeConnection();
		return cursorReturn;
	}
	
	/**
	 * Reads one message by id, skipping status -1. Returns null when the cursor is null; only the
	 * first row is read.
	 */
	public HashMap<String, String> getInfoMessageWithId(long id)
	{
		HashMap<String, String> hashMap = null;
		String query = "SELECT body,date,address,type from messages where _id= " + id + " and status <> -1";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		if (cursor != null) {
			cursor.moveToFirst();
			hashMap = new HashMap<String, String>();
			hashMap.put("body", cursor.getString(0));
			hashMap.put("date", cursor.getString(1));
			hashMap.put("address", cursor.getString(2));
			hashMap.put("type", cursor.getString(3));
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return hashMap;
	}
	
	public boolean deleteThreads(int idtheard)
	{
		String query = "DELETE FROM threads WHERE _id='" + idtheard + "'";

		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	/**
	 * Returns the highest conversation id as text. On an empty table max() yields NULL, which is
	 * mapped to "0".
	 */
	public String getMaxConversationId()
	{
		String query = "SELECT max(_id) FROM conversations";
		String max = "0";
		
		Cursor cursor = databaseInstant.dataHandler.select(query);
		cursor.moveToFirst();
		max = cursor.getString(0);
		cursor.close();
		if (max == "" || max == null) {
			max = "0";
		}
		databaseInstant.dataHandler.closeConnection();
		
		return max;
	}
	
	/**
	 * conversation_id is concatenated unquoted, so it has to be numeric text such as the value
	 * from getMaxConversationId. Participant ids 1 and 2 and last_message_id 0 are placeholders
	 * that updateConversationsWithParticipant and updateConversationsWithLastMessageId overwrite.
	 */
	public boolean insertNewConversation(String conversation_id,long date,String recipient_number,int conversation_type)
	{
		Log.v("Log","Log:insertNewConversation:Begin");
		String query = "INSERT INTO conversations (_id,conversation_type,group_id,unread_calls_count,deleted,last_message_id,participant_id_1,participant_id_2 ,date, recipient_number) VALUES";
		int group_id = 0;
		int unread_calls_count = 0;
		int deleted = 0;
		int last_message_id = 0;
		int participant_id_1 = 1;
		int participant_id_2 = 2;
		
		query = query + "(" + conversation_id + "," + conversation_type + "," + group_id + "," + unread_calls_count + ","
				+ deleted + "," + last_message_id + "," + participant_id_1 + "," + participant_id_2 + "," + date
				+ "," + quote(recipient_number) + ")";
		
		Log.v("Log","Log:insertNewThread:query="+query);
		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		Log.v("Log","Log:insertNewConversation:End:idDone=" + isDone + "");
		return isDone;
	}
	
	public int getMaxParticipantId()
	{
		String query = "SELECT max(_id) FROM participants";
		int maxId = -1;
		
		Cursor cursor = databaseInstant.dataHandler.select(query);
		cursor.moveToFirst();
		maxId = cursor.getInt(0);
		cursor.close();
		
		databaseInstant.dataHandler.closeConnection();
		
		return maxId;
	}
	
	/**
	 * _id, last_message_id and active go into the statement unquoted and must already be valid SQL
	 * literals; the two id references are quoted as text.
	 */
	public void insertNewParticipant(String _id,String conversation_id,String participant_info_id,
			String last_message_id,String active)
	{
		String query = "INSERT INTO participants(_id, conversation_id, participant_info_id, last_message_id, active) VALUES  ";
		query = query + "(" + _id + "," + quote(conversation_id) + "," + quote(participant_info_id) + ","
				+ last_message_id + "," + active + ")";
		
		Log.v("insertNewParticipant","insert="+query);
		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		
		Log.v("insertNewParticipant","insert="+isDone);
	}
	
	/**
	 * Replaces the snippet of the participant row that matches thread, number and last message
	 * date all at once; the action result is discarded.
	 */
	public void updateMesInPar(String body, int thread_id, String number, int date)
	{
		String query = "UPDATE participants SET snippet = " + quote(body) + " WHERE ";
		query += " thread_id = '" + thread_id + "' AND number=" + quote(number)
							+" AND last_message_date ='" + date + "'";

		databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
	}
	
	/**
	 * Points a conversation at its two participant rows once they exist, replacing the 1 and 2
	 * written by insertNewConversation.
	 */
	public boolean updateConversationsWithParticipant(String _id,int participant_id_1,int participant_id_2)
	{
		String query = "UPDATE conversations SET participant_id_1 = '" + participant_id_1 
				+ "', participant_id_2= '"+participant_id_2+"' WHERE ";
		query += " _id = " + quote(_id);
		
		boolean isDone = databaseInstant.dataHandler.action(query);
		Log.v("Log","Log:updateConversationsWithParticipant:query="+query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	/**
	 * Until this runs, last_message_id stays 0 and getListMessage, which joins on it, leaves the
	 * conversation out.
	 */
	public boolean updateConversationsWithLastMessageId(String _id,long last_message_id)
	{
		String query = "UPDATE conversations SET last_message_id = '" + last_message_id + "' WHERE ";
		query += " _id = " + quote(_id);
		
		boolean isDone = databaseInstant.dataHandler.action(query);
		Log.v("Log","Log:updateConversationsWithParticipant:query="+query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	/**
	 * Reads the newest message of one type in a thread. The inner query finds the latest date
	 * among that thread's rows of the type with status other than -1, the middle one takes the ids
	 * of messages with that date, and only the first resulting row is read.
	 */
	public HashMap<String, String> selectMessageWithType(String theard_id, int type)
	{
		HashMap<String, String> cursorReturn = null;
		// Latest non-deleted message of the given type in the thread
		String query = "select m.[body], m.[date] from messages m  where _id in(select m.[_id] from messages m where m.[date] in (select MAX(date) from [messages] m where m.[thread_id] = " + theard_id + " and  m.[type] =" + type + " and status <>-1))";
		Log.v("selectMessageWithType","queryString="+query);
		Cursor cursor = databaseInstant.dataHandler.select(query);
		
		if (cursor != null) {
			cursor.moveToFirst();
			cursorReturn = new HashMap<String, String>();
			cursorReturn.put("body", cursor.getString(0));
			cursorReturn.put("date", cursor.getString(1));
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		
		return cursorReturn;
	}
	
	public boolean updateParticipant(String _id, long last_message_id)
	{
		boolean isDone = false;
		
		String query = "UPDATE participants SET last_message_id = '" + last_message_id + "'  WHERE ";
		query += " _id = " + quote(_id);

		isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	public boolean deleteParticipant(int thread_id)
	{
		String query = "DELETE FROM participants WHERE thread_id='" + thread_id + "'";

		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	/**
	 * Returns the display name of the participant with number 'owner' in the highest thread_id.
	 */
	public String getName()
	{
		String query = "SELECT DISTINCT display_name FROM participants WHERE number = 'owner' ORDER BY thread_id DESC LIMIT 1";
		String name = "";
		
		Cursor cursor = databaseInstant.dataHandler.select(query);
		cursor.moveToFirst();
		name = cursor.getString(0);
		cursor.close();
		
		databaseInstant.dataHandler.closeConnection();
		
		return name;
	}
	
	/**
	 * Lists a conversation's messages oldest first, keeping only rows whose extra_mime is 'text'.
	 * Each map also carries fixed action "1" and condition "0" next to the stored columns. A null
	 * cursor gives null.
	 */
	public ArrayList<HashMap<String, String>> getListConversation(String _conversation_id)
	{
		String query = "SELECT _id,  address, date, type, body,status FROM messages WHERE conversation_id = "	+ quote(_conversation_id) + " and extra_mime = 'text' ORDER BY date";
		Cursor cursor = databaseInstant.dataHandler.select(query);
	
		ArrayList<HashMap<String, String>> cursorReturn = new ArrayList<HashMap<String, String>>();
		
		if (cursor != null) {
			cursor.moveToFirst();
			do{
				HashMap<String, String> dataHashMap = new HashMap<String, String>();
				dataHashMap.put("_id", cursor.getString(0));
				dataHashMap.put("address", cursor.getString(1));
				String date = cursor.getString(2);
				dataHashMap.put("date", Util.parseLongToString(Long.parseLong(date)));
				dataHashMap.put("type", cursor.getString(3));
				dataHashMap.put("body", cursor.getString(4));
				dataHashMap.put("status", cursor.getString(5));
				dataHashMap.put("action", 1 + "");
				dataHashMap.put("condition", 0 + "");
				
				dataHashMap.put("dateLong",cursor.getString(2));
				cursorReturn.add(dataHashMap);
			} while (cursor.moveToNext());
			cursor.close();
		}
		else
			cursorReturn = null;
		
		databaseInstant.dataHandler.closeConnection();
		return cursorReturn;
	}
	
	/**
	 * Builds an array sized by the cursor's row count with one recipient number per conversation,
	 * in the order the rows come back. A null cursor gives null.
	 */
	public String[] getListNameHaveMessage()
	{
		String query = "select recipient_number  from conversations";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		
		String[] stringArr = null;
		
		if (cursor != null) {
			stringArr = new String[cursor.getCount()];
			int i=0;
			cursor.moveToFirst();
			
			do{
				stringArr[i] = cursor.getString(0);
				i++;
			}while(cursor.moveToNext());
			cursor.close();
		}
		
		databaseInstant.dataHandler.closeConnection();
		return stringArr;
	}
	
	/**
	 * Returns an array of maps, each holding a participant row id and its participant_type, for
	 * every participant in the conversation.
	 */
	public Object[] getInfoParticipantWithId(int conversation_id)
	{
		Object[] objectsArr = null;
		String query = "select p._id,pi.participant_type from participants p, " +
				"participants_info pi where p.conversation_id = '" + conversation_id + "' and p.participant_info_id = pi._id";
		
		Cursor cursor = databaseInstant.dataHandler.select(query);
		if (cursor != null) {
			objectsArr = new Object[cursor.getCount()];
			int i=0;
			cursor.moveToFirst();
			
			do{
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("participant_id", cursor.getString(0));
				hashMap.put("type", cursor.getString(1));
				objectsArr[i] = hashMap;
				i++;
				
			}while(cursor.moveToNext());
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return objectsArr;
	}
	
	/**
	 * Three overloads update the same message row; each later one also writes type and status, and
	 * the last one also writes token.
	 */
	public void updateMessage(String body, int _id,long date)
	{
		String query = "UPDATE messages SET body = " + quote(body) + ",date=" + date + " WHERE _id='" + _id + "'";

		databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
	}
	
	public void updateMessage(String body, int _id,long date,int type,int status)
	{
		String query = "UPDATE messages SET body = " + quote(body) + ",date=" + date + ",type="+type+
				",status="+status+" WHERE _id='" + _id + "'";

		databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
	}
	
	public void updateMessage(String body, int _id, long date, int type, int status, long token) {
		String query = "UPDATE messages SET body = " + quote(body) + ",date=" + date + ",type=" + type + ",status=" + status + ",token=" + token
				+ " WHERE _id='" + _id + "'";
		databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
	}
	
	public boolean deteteMessage(String _id)
	{
		String query = "DELETE FROM messages WHERE _id=" + quote(_id);

		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	/**
	 * Returns 0 when the cursor is null.
	 */
	public int getMaxMessageId()
	{
		String query = "SELECT max(_id) FROM messages";
		int maxId = 0;
		Cursor cursor = databaseInstant.dataHandler.select(query);
		if (cursor != null) {
			cursor.moveToFirst();
			maxId = cursor.getInt(0);
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return maxId;
	}
	
	/**
	 * GROUP BY on the filtered conversation yields a single max over that conversation's messages.
	 */
	public long getMaxMessageIdWithConversationId(String _conversation_id)
	{
		long maxId = 0;
		String query = "select MAX(_id) from messages m where m.[conversation_id] = " + quote(_conversation_id) + " group by m.[conversation_id]";
		Cursor cursor = databaseInstant.dataHandler.select(query);
		if (cursor != null) {
			cursor.moveToFirst();
			maxId = cursor.getLong(0);
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return maxId;
	}

	/**
	 * participantId goes in unquoted, so it must be numeric text.
	 */
	public long getMaxMessageIdWithConversationId(String conversationId, String participantId) {
		long maxId = 0;
		String query = "select MAX(_id) from messages m where m.[conversation_id] = " + quote(conversationId) + " and participant_id = " + participantId;
		Cursor cursor = databaseInstant.dataHandler.select(query);
		if (cursor != null) {
			cursor.moveToFirst();
			maxId = cursor.getLong(0);
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return maxId;
	}
	
	/**
	 * Writes a thread-based message with person fixed at 1.
	 */
	public boolean insertNewMessage(int _id,String thread_id, String address, long date,
			String status, int type, String body, String extra_mime)
	{
		String query = "INSERT INTO messages(_id, thread_id, address,person, date,status, type, body, extra_mime) VALUES ";
		query = query + "(" + _id + "," + thread_id + "," + quote(address) + "," 
						+ 1 + "," + date + "," + status + "," + type + "," + quote(body) + "," 
						+ quote(extra_mime) + ")";
		Log.v("String","Query="+query);
		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	/**
	 * Writes a conversation-based message. extra_status is fixed at 3, seq at '0', extra_duration
	 * and token at '0', and date_real repeats date. Only rows whose extra_mime is 'text' show up
	 * in getListConversation.
	 */
	public boolean insertNewMessage(int _id, String address,
			long date, String status, int type, String body,
			String extra_mime, String conversation_id,String participant_id)
	{
		String query = "INSERT INTO messages(_id,	address, date,status, type, body, extra_mime, extra_status,seq, conversation_id," +
				"participant_id,date_real,extra_duration,token) VALUES ";
		
		query = query +"("+ _id + ","+ quote(address) + "," + date + "," + status + "," + type + "," + quote(body) + "," 
				+ quote(extra_mime) + "," + 3 + ",'0',"+ conversation_id + "," + participant_id+ "," + date +",'0','0')";
		
		Log.v("String","Query="+query);
		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	/**
	 * Returns the highest seq across all messages, or 0 when the cursor is null.
	 */
	public long getMaxSeq()
	{
		String query = "SELECT max(seq) FROM messages";
		long maxId = 0;
		Cursor cursor = databaseInstant.dataHandler.select(query);
		if (cursor != null) {
			cursor.moveToFirst();
			maxId = cursor.getLong(0);
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return maxId;
	}
	
	/**
	 * Inserts a participant info row. type 0 marks the row as the one getListMessage filters out.
	 */
	public boolean insertNewParticipantInfo (int _id, String display_name, String number, int contact_id, int type)
	{
		String query = "INSERT INTO participants_info(_id, display_name, number, contact_id,participant_type) VALUES ";
		query = query + "(" + _id + "," + quote(display_name) + "," + quote(number) + "," 
						+ contact_id + ","+type+")";
		Log.v("String","Query="+query);
		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	/**
	 * Inserts the type-0 row with contact_id 0 and no number, the row getIdParticipantInfo(0)
	 * finds.
	 */
	public boolean insertNewParticipantInfoWithOwner (int _id, String display_name)
	{
		String query = "INSERT INTO participants_info(_id, display_name,contact_id,participant_type) VALUES ";
		query = query + "(" + _id + "," + quote(display_name) + ",0 , 0)";
		Log.v("String","Query="+query);
		boolean isDone = databaseInstant.dataHandler.action(query);
		databaseInstant.dataHandler.closeConnection();
		return isDone;
	}
	
	public int getMaxIdParticipantInfo()
	{
		String query = "SELECT max(_id) FROM participants_info";
		int maxId = 0;
		Cursor cursor = databaseInstant.dataHandler.select(query);
		if (cursor != null) {
			cursor.moveToFirst();
			maxId = cursor.getInt(0);
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return maxId;
	}
	
	/**
	 * Returns the _id of the first row with the given participant_type, or -1 when the cursor is
	 * null.
	 */
	public int getIdParticipantInfo(int type)
	{
		String query = "SELECT _id FROM participants_info where participant_type = '"+type+"'";
		int id = -1;
		Cursor cursor = databaseInstant.dataHandler.select(query);
		if (cursor != null) {
			cursor.moveToFirst();
			id = cursor.getInt(0);
			cursor.close();
		}
		databaseInstant.dataHandler.closeConnection();
		return id;
	}
}
