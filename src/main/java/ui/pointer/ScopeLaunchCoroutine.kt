/*
 * A suspend lambda that runs the owner's block with the owner itself as its argument.
 */
package ui.pointer

import kotlinx.coroutines.CoroutineScope

class ScopeLaunchCoroutine(
    private val owner: CoroutineScopeHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.block(owner)
    }
}
