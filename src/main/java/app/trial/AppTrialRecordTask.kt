package app.trial

/**
 * Starts a free trial of a product and reports success or failure: the trial helper
 * (TrialHelper.startTrial) under the name the explore screens use.
 */
typealias AppTrialRecordTask = TrialHelper
