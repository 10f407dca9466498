const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, startGame, until } = require('./helper')

const board = bot => bot.scoreboard.sidebar &&
  [bot.scoreboard.sidebar.title, ...Object.values(bot.scoreboard.sidebar.itemsMap).map(i => i.name + ' ' + i.value).sort()]

test('job 12: the sidebar "Teams" shows each team\'s size, green with players and red when empty, refreshed on quit', async () => {
  const server = await startServer({ spawns: true })
  try {
    const bots = await players(server, 5)
    await startGame(server, bots)
    await until(() => board(bots[0])?.length === 5, 'the sidebar')
    assert.deepStrictEqual(board(bots[0]), ['Teams', '§2§9Blau 4', '§2§cRot 1', '§c§2Grün 0', '§c§eGelb 0'])
    bots[4].quit()
    await until(() => board(bots[0]).includes('§c§cRot 0'), 'Rot to be empty after the quit')
  } finally {
    await server.stop()
  }
})
