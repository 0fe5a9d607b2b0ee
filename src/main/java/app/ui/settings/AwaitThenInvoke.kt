/*
 * Runs QuerySongsCoroutine on the repository's own dispatcher, suspends until it finishes, then
 * calls onComplete on the caller's context.
 */
package app.ui.settings

import kotlinx.coroutines.withContext
import app.lyrics4.MusicRepositoryImpl
import app.lyrics4.QuerySongsCoroutine

/** 在仓库的调度器上执行查询，完成后执行回调 */
suspend fun AwaitThenInvoke(vm: SettingsViewModel, onComplete: () -> Unit) {
    val repository = vm.repository as MusicRepositoryImpl
    withContext(repository.dispatcher) { QuerySongsCoroutine(repository) }
    onComplete()
}
