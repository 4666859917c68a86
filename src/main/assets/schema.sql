CREATE TABLE IF NOT EXISTS ConferenceDB.Attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    attendeeId TEXT UNIQUE, firstName TEXT, lastName TEXT, title TEXT, company TEXT, email TEXT,
    phone TEXT, website TEXT, smallImageUrl TEXT, qmActive INTEGER DEFAULT 1);
CREATE TABLE IF NOT EXISTS ConferenceDB.AttendeeGroupLinks (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    attendeeGroupLinkId TEXT UNIQUE, groupId TEXT, attendeeId TEXT);
CREATE TABLE IF NOT EXISTS ConferenceDB.GameActivity (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    gameActivityId TEXT UNIQUE, title TEXT, qmActive INTEGER DEFAULT 1);
CREATE TABLE IF NOT EXISTS UserInfoDB.MyAttendee (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    myAttendeeId TEXT UNIQUE, objectId TEXT, attendeeId TEXT, createdBy TEXT, userAdded INTEGER,
    firstName TEXT, lastName TEXT, company TEXT, qmActive INTEGER DEFAULT 1);
CREATE TABLE IF NOT EXISTS UserInfoDB.attendeeMyattendeeLinks (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    attendeeMyattendeeLinkId TEXT UNIQUE, attendeeId TEXT, myAttendeeId TEXT, createdBy TEXT,
    qmActive INTEGER DEFAULT 1);
CREATE TABLE IF NOT EXISTS UserInfoDB.Messages (_id INTEGER PRIMARY KEY AUTOINCREMENT,
    messageId TEXT UNIQUE, folder TEXT, fromName TEXT, toName TEXT, subject TEXT, body TEXT);
