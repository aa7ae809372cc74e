package observers

/**
 * Stand-in for WorkManager 2.9's ConstraintController (not in the served 2.7.1): one observed
 * constraint, named in logs by its class.
 */
abstract class ConstraintController
