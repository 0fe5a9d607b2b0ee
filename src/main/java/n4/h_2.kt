package n4

// Function5 under its obfuscated name, as the library list passes it: the song-edit callback
// (song id, title, artist, rename the file, new file name).
typealias h_2 = Function5<Long, String, String, Boolean, String?, Unit>
