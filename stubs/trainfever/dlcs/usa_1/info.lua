-- Part of the stand-in for a Train Fever installation folder (stubs/trainfever), not from the game.
function data()
return {
	minorVersion = 2,
	name = _("USA DLC"),
	description = _("Fahrzeuge aus Amerika."),
	tfnetId = 0,
}
end
