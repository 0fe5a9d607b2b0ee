package units

// The value Compose's PopupLayout takes in its layout update (MultiActionLambda branch 27); internal
// to Compose, nothing of the app reaches it.
interface OptionHolder
