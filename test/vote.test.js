const test = require('node:test')
const { startServer, players, startGame } = require('./helper')

test('job 15: /vote counts one vote a player, refuses unknown maps and second votes, shows the usage with no map, and the winner is announced at the start', async () => {
  const server = await startServer({ spawns: true })
  try {
    const bots = await players(server, 5)
    const [p1, p2, p3] = bots
    p1.chat('/vote arena1')
    await p1.saw(/^Du hast für arena1 gevotet!$/)
    await p1.saw(/^Diese Map hat 1 votes$/)
    p2.chat('/vote ARENA1')
    await p2.saw(/^Diese Map hat 2 votes$/)
    p1.chat('/vote arena2')
    await p1.saw(/^Du hast bereits gevoted!$/)
    p3.chat('/vote')
    await p3.saw(/^\/vote <map>$/)
    p3.chat('/vote arena9')
    await p3.saw(/^Diese Map gibt es nicht!$/)
    p3.chat('/vote arena2')
    await p3.saw(/^Diese Map hat 1 votes$/)
    await startGame(server, bots)
    for (const bot of bots) await bot.saw(/^Map arena1 hat gewonnen!$/)
  } finally {
    await server.stop()
  }
})
