-- Part of the stand-in for a Train Fever installation folder (stubs/trainfever), not from the game.
function data()
return {
	minorVersion = 4,
	name = _("Citybus"),
	description = _("Erste Fassung."),
	tfnetId = 1001,
}
end
