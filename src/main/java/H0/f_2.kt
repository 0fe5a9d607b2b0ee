package H0

import androidx.compose.ui.semantics.Role

/** Role's constructor under its obfuscated name: the role of its value (0 Button, 1 Checkbox, ...). */
fun f_2(value: Int): Role =
    listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image, Role.DropdownList)[value]
