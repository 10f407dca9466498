const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, teamWindow, until } = require('./helper')

async function chooseTeam (bot, slot) {
  const window = await teamWindow(bot)
  const wool = [0, 3, 5, 8].map(s => [window.slots[s].name, window.slots[s].metadata, window.slots[s].customName])
  await bot.clickWindow(slot, 0, 0)
  return { title: window.title, wool }
}

test('job 5: the bed opens the team window; a click joins that team; a team of 4 takes no one more', async () => {
  const server = await startServer({ spawns: true })
  try {
    const bots = await players(server, 5)
    const { title, wool } = await chooseTeam(bots[0], 0)
    assert.match(title, /Wähle dein Team/)
    assert.deepStrictEqual(wool, [['wool', 11, '§9Blau §70/4'], ['wool', 14, '§cRot §70/4'],
      ['wool', 4, '§eGelb §70/4'], ['wool', 13, '§2Grün §70/4']])
    await bots[0].saw(/\[BedWars\] Du bist jetzt in Team Blau/)
    for (const bot of bots.slice(1, 4)) {
      await chooseTeam(bot, 0)
      await bot.saw(/Du bist jetzt in Team Blau/)
    }
    const late = bots[4]
    const full = await chooseTeam(late, 0)
    assert.strictEqual(full.wool[0][2], '§9Blau §74/4')
    await until(() => late.currentWindow === null, 'the full team to close the window')
    assert.ok(!late.chats.some(c => /Du bist jetzt in Team/.test(c)))
    await chooseTeam(late, 3)
    await late.saw(/Du bist jetzt in Team Rot/)
  } finally {
    await server.stop()
  }
})
