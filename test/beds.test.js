const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, startGame, until, bound, sleep } = require('./helper')

const bed = bot => bot.findBlock({ matching: b => b.name === 'bed', maxDistance: 6 })

test('job 8: no block breaks in the lobby; in the game a team\'s own bed stays and another team\'s bed is broken for all to hear', async () => {
  const server = await startServer({ spawns: true })
  try {
    const bots = await players(server, 5)
    const [p1, , , , p5] = bots
    const ground = p1.blockAt(p1.entity.position.offset(0, -1, 0))
    await bound(p1.dig(ground), 'p1 to dig the ground')
    await sleep(1000)
    assert.strictEqual(p1.blockAt(ground.position).name, 'grass')

    await startGame(server, bots)
    server.cmd('setblock 14 4 0 bed 0')
    server.cmd('setblock 14 4 1 bed 8')
    server.cmd('tp p1 12.5 4 0.5')
    server.cmd('tp p5 16.5 4 0.5')
    await until(() => bed(p1) && bed(p5), 'the blue bed')
    await bound(p1.dig(bed(p1)), 'p1 to dig its own bed')
    await p1.saw(/\[BedWars\] Du kannst dein eigenes Bett nicht abbauen!/)
    await sleep(1000)
    assert.ok(bed(p1), 'the own bed stays')
    await bound(p5.dig(bed(p5)), 'p5 to dig the blue bed')
    for (const bot of bots) await bot.saw(/^\[BedWars\] Das Bett von Team Blau wurde von p5 zerstört!$/)
    await until(() => !bed(p1), 'the blue bed to be gone')
  } finally {
    await server.stop()
  }
})
