package Z0

import V0.Option

/**
 * The names kind 2 of app.library.AccountAction casts to (a library's own submit, under renamed
 * names that no file defines); no job reaches that branch, so they carry only the called member.
 */
interface Session {
    fun submit(task: () -> Unit, request: Request, name: String, option: Option)
}

interface Request
