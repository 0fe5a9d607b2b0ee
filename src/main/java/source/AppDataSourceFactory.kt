package source

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource

/**
 * The player's DataSource.Factory: local files, content and asset URIs are opened directly, http(s)
 * goes through [httpFactory].
 */
class AppDataSourceFactory(context: Context, httpFactory: DataSource.Factory) :
    DataSource.Factory by DefaultDataSource.Factory(context, httpFactory)
