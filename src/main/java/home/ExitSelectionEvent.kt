package home

/** Posted to leave the home screen's selection mode. */
class ExitSelectionEvent
