/*
 * A WebHelper subclass that adds nothing; IfWeb receives it as its helper.
 */
package app.task

import web.WebHelper

class WebHostDelegate : WebHelper()
