CREATE TABLE draft (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, date TEXT, type TEXT);
CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, user_name TEXT, user_id TEXT, user_avatar TEXT, date TEXT, storie_id TEXT, type INTEGER);
