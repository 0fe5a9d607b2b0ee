/*
 * When run in a coroutine, passes its container and request to SourceHolder.execute with the
 * constant 1 and returns that call's result.
 */
package app.music

import kotlinx.coroutines.CoroutineScope
import request.SourceRequest

class SourceLoader(val container: SourceHolder, val request: SourceRequest) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return SourceHolder.execute(container, request, 1)
    }
}
