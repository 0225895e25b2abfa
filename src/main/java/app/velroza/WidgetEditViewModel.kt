/*
 * Empty ViewModel with no state or methods of its own.
 */
package app.velroza

import androidx.lifecycle.ViewModel

class WidgetEditViewModel : ViewModel()
