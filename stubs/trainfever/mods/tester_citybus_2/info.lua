-- Part of the stand-in for a Train Fever installation folder (stubs/trainfever), not from the game.
function data()
return {
	minorVersion = 3,
	name = _("Citybus"),
	description = _("Zweite Fassung."),
	tfnetId = 1002,
}
end
