-- Stand-in for the host program's viber_messages database: only the tables and columns that the
-- app's SQL names. Schema only, no rows.
CREATE TABLE messages (_id INTEGER PRIMARY KEY, address TEXT, date INTEGER, status INTEGER, type INTEGER, body TEXT, extra_mime TEXT, extra_status INTEGER, seq INTEGER, conversation_id INTEGER, participant_id INTEGER, date_real INTEGER, extra_duration INTEGER, token INTEGER);
CREATE TABLE conversations (_id INTEGER PRIMARY KEY, conversation_type INTEGER, group_id INTEGER, unread_calls_count INTEGER, deleted INTEGER, last_message_id INTEGER, participant_id_1 INTEGER, participant_id_2 INTEGER, date INTEGER, recipient_number TEXT);
CREATE TABLE participants (_id INTEGER PRIMARY KEY, conversation_id INTEGER, participant_info_id INTEGER, last_message_id INTEGER, active INTEGER);
CREATE TABLE participants_info (_id INTEGER PRIMARY KEY, display_name TEXT, number TEXT, contact_id INTEGER, participant_type INTEGER);
