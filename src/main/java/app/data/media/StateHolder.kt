package app.data.media

import A0.J
import F.v_2
import K1.C_2
import K1.G_2
import K1.y_2
import P.R0_2
import T1.g0_2
import android.net.Uri
import android.view.View
import androidx.lifecycle.U_2
import androidx.lifecycle.W_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.a0_2
import com.dortenor.app.data.local.DortenorDatabase
import java.io.EOFException
import java.io.InterruptedIOException
import kotlin.jvm.internal.x_2
import kotlin.jvm.internal.z_2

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

    constructor(store: a0_2, factory: W_2, extras: B1.c_2) {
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
        this.state = v_2(InsertionAdapter(database, 1), UpdateAdapter(database, 1))
    }

    constructor(factory: Z1.s_2) {
        kind = 5
        this.owner = factory
        this.extractor = null
        this.state = null
    }

    constructor(view: View) {
        kind = 3
        this.owner = view
        this.extractor = X0.a_2.u(
            J(
                25,
                this
            )
        )
        this.state = k0.c_2(view)
    }

    constructor(type_: O0.s_2, typeInfo_: StateHolder) {
        kind = 4
        this.owner = type_
        this.extractor = typeInfo_
        this.state = type_.m
    }

    /**
     * Returns -1 until readWithExtractors has stored an input in state.
     */
    fun getPosition(): Long = (this.state as Z1.k_2?)?.p ?: -1L

    fun getViewModel(modelClass: kotlin.jvm.internal.e_2, key: String): U_2 {
        val store = owner as a0_2
        val viewModels = store.a
        val viewModel = viewModels.get(key) as U_2?
        val jClass = modelClass.m
        val arity = kotlin.jvm.internal.e_2.n.get(jClass) as Int?
        // Function types are matched by arity, primitive classes through their boxed type.
        val isInstance = if (arity != null) {
            z_2.e(arity, viewModel)
        } else {
            (if (jClass.isPrimitive) V2.f_2.r(x_2.a(jClass)) else jClass).isInstance(viewModel)
        }
        val factory = this.extractor as W_2?
        if (isInstance) {
            if (factory is Y_2) {
                factory.a(viewModel!!)
            }
            return viewModel as U_2
        }
        val extras = B1.d_2(this.state as B1.c_2)
        extras.b(D1.d_2.m, key)
        // Throws NullPointerException when no factory was given and no matching model is cached.
        factory!!

        val newViewModel: U_2 = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            // Factories that only implement the older create overloads.
            try {
                factory.create(V2.f_2.q(modelClass), extras)
            } catch (e1: AbstractMethodError) {
                factory.create(V2.f_2.q(modelClass))
            }
        }
        // A model stored earlier under the same key, even one of another class, is cleared after
        // it is replaced.
        val previous = viewModels.put(key, newViewModel) as U_2?
        previous?.`clear$lifecycle_viewmodel_release`()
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
        F1.Y_2::class,
        C_2::class,
        G_2::class,
        K1.a_2::class,
        K1.d_2::class,
        K1.v_2::class,
        y_2::class,
        InterruptedIOException::class
    )
    fun readWithExtractors(
        input: K1.h_2,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: Z1.r_2
    ) {
        val extractorInput = Z1.k_2(input, position, length)
        // state is replaced on every call, also when an extractor is already chosen. The early
        // return then skips c(output).
        this.state = extractorInput

        if (this.extractor != null) {
            return
        }

        val extractors: Array<Z1.p_2> =
            (this.owner as Z1.s_2).f(uri, responseHeaders)

        // An empty extractor array skips the loop and throws with the message "None of the
        // available extractors () could read the stream."
        if (extractors.size == 1) {
            // A single extractor is taken without sniffing.
            this.extractor = extractors[0]
        } else {
            for (extractor in extractors) {
                try {
                    if (extractor.a(extractorInput)) {
                        this.extractor = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // The input ended while sniffing; the next extractor is tried.
                } finally {
                    // Runs after every attempt, accepted or not. Unless an extractor was chosen,
                    // the condition requires p to be back at position, and r resets to 0 before
                    // the next extractor.
                    I1.b_2.m(this.extractor != null || extractorInput.p == position)
                    extractorInput.r = 0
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
                throw g0_2(message, null, false, 1)
            }
        }

        (this.extractor as Z1.p_2).c(output)
    }

    /**
     * Returns false when the observed value is the current [state] and the chained holder is
     * missing or not finished itself.
     */
    fun isLoadFinished(): Boolean {
        // This is an identity comparison, so an equal but distinct value counts as finished.
        if ((owner as R0_2).value === this.state) {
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
