/*
 * Serves as one Parcelable.Creator for many classes, chosen by the type code. createFromParcel
 * rebuilds the matching object from the parcel, and newArray allocates an array of that class.
 * Both when blocks use the same code-to-class mapping, and codes above 28 or below 0 fall to
 * m2.j_2 in both, so a creator's arrays can hold what it creates.
 */
package app.media.parcel

import F1.W_2
import F1.k0_2
import F1.s_2
import F1.t_2
import android.content.Intent
import android.media.MediaDescription
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import androidx.versionedparcelable.ParcelImpl
import java.util.LinkedHashMap

class ParcelableCreator(
    val type: Int
) : Parcelable.Creator<Any>{
    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            0 -> t_2(parcel)
            1 -> s_2(parcel)
            2 -> W_2(parcel)
            3 -> k0_2(parcel)
            4 -> H2.i_2(parcel)
            5 -> J1.a_2(parcel)
            6 -> J1.b_2(parcel)
            7 -> J1.c_2(parcel)
            8 -> ParcelImpl(parcel)
            9 -> MediaBrowserCompat.MediaItem(parcel)
            // Code 10 reads a framework MediaDescription first and converts it with
            // MediaDescriptionCompat.a.
            10 -> MediaDescriptionCompat.a(
                MediaDescription.CREATOR.createFromParcel(parcel)
            )

            11 -> MediaMetadataCompat(parcel)
            // Reads an int and then a float, so the writer must have written them in that order.
            12 -> {
                val s: Int = parcel.readInt()
                val s12: Float = parcel.readFloat()
                return RatingCompat(s, s12)
            }

            13 -> c.e_2(parcel)
            14 -> {
                // Layout: a key string, an entry count, then count key and value strings. A null
                // string makes !! throw, a negative count makes LinkedHashMap throw
                // IllegalArgumentException, and a duplicate key keeps its last value. Example:
                // count 0 gives an empty map.
                val key: String = parcel.readString()!!
                val mapSize: Int = parcel.readInt()

                val map = LinkedHashMap<String, String>(mapSize)
                for (i in 0..<mapSize) {
                    val mapKey: String = parcel.readString()!!
                    val value: String = parcel.readString()!!
                    map[mapKey] = value
                }

                return e3.b_2(key, map)
            }

            15 -> {

                // Reads the code, then an int presence flag; an intent follows only when the flag
                // is nonzero. The constructor takes the intent before the code, the reverse of the
                // read order.
                val code: Int = parcel.readInt()
                val hasIntent = parcel.readInt() != 0

                val intent =
                    if (hasIntent) Intent.CREATOR.createFromParcel(parcel) else null

                return g.a_2(intent, code)
            }

            16 -> g.f_2(parcel)
            17 -> {
                // The string is read before the int, and a null string throws.
                return i2.a_2(parcel.readString()!!, parcel.readInt())
            }

            18 -> j2.a_2(parcel)
            19 -> k2.a_2(parcel)
            20 -> k2.b_2(parcel)
            21 -> l2.b_2(parcel)
            22 -> l2.c_2(parcel)
            23 -> m2.a_2(parcel)
            24 -> m2.b_2(parcel)
            25 -> m2.c_2(parcel)
            26 -> m2.d_2(parcel)
            27 -> m2.e_2(parcel)
            28 -> m2.f_2(parcel)
            else -> m2.j_2(parcel)
        }

    }

    /**
     * The cast only changes the static type. The runtime array keeps its specific element class,
     * so storing another type in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<t_2>(size)
            1 -> arrayOfNulls<s_2>(size)
            2 -> arrayOfNulls<W_2>(size)
            3 -> arrayOfNulls<k0_2>(size)
            4 -> arrayOfNulls<H2.i_2>(size)
            5 -> arrayOfNulls<J1.a_2>(size)
            6 -> arrayOfNulls<J1.b_2>(size)
            7 -> arrayOfNulls<J1.c_2>(size)
            8 -> arrayOfNulls<ParcelImpl>(size)
            9 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            10 -> arrayOfNulls<MediaDescriptionCompat>(size)
            11 -> arrayOfNulls<MediaMetadataCompat>(size)
            12 -> arrayOfNulls<RatingCompat>(size)
            13 -> arrayOfNulls<c.e_2>(size)
            14 -> arrayOfNulls<e3.b_2>(size)
            15 -> arrayOfNulls<g.a_2>(size)
            16 -> arrayOfNulls<g.f_2>(size)
            17 -> arrayOfNulls<i2.a_2>(size)
            18 -> arrayOfNulls<j2.a_2>(size)
            19 -> arrayOfNulls<k2.a_2>(size)
            20 -> arrayOfNulls<k2.b_2>(size)
            21 -> arrayOfNulls<l2.b_2>(size)
            22 -> arrayOfNulls<l2.c_2>(size)
            23 -> arrayOfNulls<m2.a_2>(size)
            24 -> arrayOfNulls<m2.b_2>(size)
            25 -> arrayOfNulls<m2.c_2>(size)
            26 -> arrayOfNulls<m2.d_2>(size)
            27 -> arrayOfNulls<m2.e_2>(size)
            28 -> arrayOfNulls<m2.f_2>(size)
            else -> arrayOfNulls<m2.j_2>(size)
        } as Array<Any?>
    }
}
