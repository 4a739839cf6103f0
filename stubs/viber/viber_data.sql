-- Stand-in for the host program's viber_data database: only the tables and columns that the
-- app's SQL names. Schema only, no rows.
CREATE TABLE calls (_id INTEGER PRIMARY KEY, call_id INTEGER, aggregate_hash TEXT, number TEXT, canonized_number TEXT, duration INTEGER, date INTEGER, type INTEGER, viber_call INTEGER, end_reason INTEGER, looked INTEGER);
CREATE TABLE phonebookcontact (_id INTEGER PRIMARY KEY, display_name TEXT, viber INTEGER);
CREATE TABLE phonebookdata (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT);
CREATE TABLE vibernumbers (_id INTEGER PRIMARY KEY, canonized_number TEXT, photo TEXT);
