package model

/** The cover lookup's query (app.model.SearchQuery) under the name the search sources use. */
typealias SearchQuery = app.model.SearchQuery
