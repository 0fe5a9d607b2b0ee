package V0

/** The option type of Z0.Session.submit (kind 2 of app.library.AccountAction), which no job reaches. */
interface Option
