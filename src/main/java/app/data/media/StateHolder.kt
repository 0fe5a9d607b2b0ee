package app.data.media

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.runtime.State
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.media3.common.DataReader
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.ExtractorsFactory
import androidx.room.CoroutinesRoom
import com.dortenor.app.data.local.DortenorDatabase
import java.io.EOFException
import java.io.IOException
import kotlin.reflect.KClass

/**
 * kind records which constructor ran. Kind 2 is reachable only through the four-argument
 * constructor, and it is the only kind toString formats.
 */
class StateHolder {
    val kind: Int
    val owner: Any?
    var extractor: Any?
    var state: Any?

    constructor(owner: Any?, extractor: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.extractor = extractor
        this.state = state
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        kind = 1
        this.owner = store
        this.extractor = factory
        this.state = extras
    }

    /**
     * DatabaseTask kinds 2, 3 and 4 read these fields as extractor, state and owner respectively.
     */
    constructor(database: DortenorDatabase) {
        kind = 0
        this.owner = database
        this.extractor = SqlStatement(database, 3)
        this.state = UpsertionAdapter(InsertionAdapter(database, 1), UpdateAdapter(database, 1))
    }

    /** The database of the manual_audio DAO (kind 0). */
    val database: DortenorDatabase
        get() = owner as DortenorDatabase

    /** Inserts the entries into manual_audio, updating those whose uri is already stored. */
    suspend fun addManualAudio(entries: List<ManualAudioEntity>) {
        CoroutinesRoom.execute(database, true, DatabaseTask(this, entries, 3))
    }

    constructor(factory: ExtractorsFactory) {
        kind = 5
        this.owner = factory
        this.extractor = null
        this.state = null
    }

    constructor(view: View) {
        kind = 3
        this.owner = view
        this.extractor = lazy(
            LazyThreadSafetyMode.NONE
        ) {
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
        }
        this.state = SoftwareKeyboardControllerCompat(view)
    }

    constructor(type_: State<Any?>, typeInfo_: StateHolder) {
        kind = 4
        this.owner = type_
        this.extractor = typeInfo_
        this.state = type_.value
    }

    /**
     * Returns -1 until readWithExtractors has stored an input in state.
     */
    fun getPosition(): Long = (this.state as DefaultExtractorInput?)?.position ?: -1L

    fun getViewModel(modelClass: KClass<ViewModel>, key: String): ViewModel {
        val store = owner as ViewModelStore
        val viewModels = store
        val viewModel = viewModels.get(key)
        val jClass = modelClass.java
        val isInstance = modelClass.isInstance(viewModel)
        val factory = this.extractor as ViewModelProvider.Factory?
        if (isInstance) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            return viewModel as ViewModel
        }
        val extras = MutableCreationExtras(this.state as CreationExtras)
        extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
        // Throws NullPointerException when no factory was given and no matching model is cached.
        factory!!

        val newViewModel: ViewModel = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            // Factories that only implement the older create overloads.
            try {
                factory.create(jClass, extras)
            } catch (e1: AbstractMethodError) {
                factory.create(jClass)
            }
        }
        // A model stored earlier under the same key, even one of another class, is cleared by
        // the store after it is replaced.
        viewModels.put(key, newViewModel)
        return newViewModel
    }

    /**
     * Sniffs the input with the available extractors, keeps the first one that accepts it and
     * initializes it with [output].
     *
     * @param input The data reader the input is read from.
     * @param position The position of the input in the stream.
     * @param length The length of the input.
     */
    @Throws(
        IOException::class
    )
    fun readWithExtractors(
        input: DataReader,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: ExtractorOutput
    ) {
        val extractorInput = DefaultExtractorInput(input, position, length)
        // state is replaced on every call, also when an extractor is already chosen. The early
        // return then skips c(output).
        this.state = extractorInput

        if (this.extractor != null) {
            return
        }

        val extractors: Array<Extractor> =
            (this.owner as ExtractorsFactory).createExtractors(uri, responseHeaders)

        // An empty extractor array skips the loop and throws with the message "None of the
        // available extractors () could read the stream."
        if (extractors.size == 1) {
            // A single extractor is taken without sniffing.
            this.extractor = extractors[0]
        } else {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(extractorInput)) {
                        this.extractor = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // The input ended while sniffing; the next extractor is tried.
                } finally {
                    // Runs after every attempt, accepted or not. Unless an extractor was chosen,
                    // the condition requires the read position to be back at position, and the peek position resets before
                    // the next extractor.
                    Assertions.checkState(this.extractor != null || extractorInput.position == position)
                    extractorInput.resetPeekPosition()
                }
            }
            if (this.extractor == null) {
                val message = buildString {
                    append("None of the available extractors (")
                    for (i in extractors.indices) {
                        append(extractors[i].javaClass.getSimpleName())
                        if (i < extractors.size - 1) {
                            append(", ")
                        }
                    }
                    append(") could read the stream.")
                }
                throw UnrecognizedInputFormatException(message, uri)
            }
        }

        (this.extractor as Extractor).init(output)
    }

    /**
     * Returns false when the observed value is the current [state] and the chained holder is
     * missing or not finished itself.
     */
    fun isLoadFinished(): Boolean {
        // This is an identity comparison, so an equal but distinct value counts as finished.
        if ((owner as State<*>).value === this.state) {
            val next = extractor as StateHolder?
            if (next == null || !next.isLoadFinished()) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        // With only extractor set to "VIEW", the result is "NavDeepLinkRequest{ action=VIEW }";
        // null fields are left out.
        if (this.kind != 2) return super.toString()
        val sb = buildString {
            append("NavDeepLinkRequest{")
            (owner as Uri?)?.let {
                append(" uri=")
                append(it.toString())
            }
            (extractor as String?)?.let {
                append(" action=")
                append(it)
            }
            (state as String?)?.let {
                append(" mimetype=")
                append(it)
            }
            append(" }")
        }
        return sb
    }
}
