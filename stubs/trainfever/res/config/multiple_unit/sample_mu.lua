-- Part of the stand-in for a Train Fever installation folder (stubs/trainfever), not from the game.
function data()
return {
	vehicles = {
		{ name = "vehicle/train/sample_mu_head.mdl", forward = false },
		{ name = "vehicle/train/sample_mu_middle.mdl", forward = false },
		{ name = "vehicle/train/sample_mu_head.mdl", forward = true },
	},
	name = _("Triebzug"),
	desc = _("Zwei Kopfwagen und ein Mittelwagen."),
}
end
