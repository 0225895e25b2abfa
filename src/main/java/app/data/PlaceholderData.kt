/*
 * Declares an empty Room-annotated class with no fields.
 */
package app.data

import androidx.room.Entity

@Entity
class PlaceholderData
